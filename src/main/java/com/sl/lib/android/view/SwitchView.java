package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;

/**
 * On/off switch that reports each change to its OnCheckedChangeListener.
 */
public class SwitchView extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(button, isChecked));
    }
}
