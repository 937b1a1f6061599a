/*
 * An EditText that listens to its own text. Each change shows or hides a clear drawable in the
 * right compound slot, and a finger lifted inside the right padding while that drawable shows
 * empties the text, which in turn hides the drawable.
 */
package com.pelvovik.bookstore.ui.customComponent.citynamefilter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * The filter box: while it holds text it shows a clear icon at its end, and a tap on the icon
 * empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private final Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to the text size in pixels; setCompoundDrawables draws a drawable only
        // within the bounds set on it.
        clearDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(this);
        showClear(false);
    }

    private void showClear(boolean visible) {
        // The left drawable from the layout is kept, and top and bottom are cleared.
        setCompoundDrawables(getCompoundDrawables()[0], null, visible ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showClear(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
