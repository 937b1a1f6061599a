/*
 * Overrides setChecked so its own single-method listener hears a change before Switch applies it;
 * setting the state it already has calls no listener.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * On/off switch that reports each change to its OnCheckedChangeListener before it takes effect:
 * isChecked() still gives the state the switch leaves, the listener's isChecked the new one.
 */
public class SwitchView extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    /**
     * One listener at a time: a new one replaces the old, and null stops the reports.
     */
    private OnCheckedChangeListener listener;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The listener runs before super.setChecked, so if it throws, the switch keeps its old
        // state.
        if (listener != null && checked != isChecked()) {
            listener.onCheckedChanged(this, checked);
        }
        super.setChecked(checked);
    }
}
