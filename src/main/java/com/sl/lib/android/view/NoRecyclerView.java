/*
 * A RecyclerView that sends only down and up events through normal dispatch and swallows every
 * other action. Moves never reach the scrolling logic, so dragging does not scroll it.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoRecyclerView extends RecyclerView {
    public NoRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction returns the raw action. A pointer-down that carries a pointer index fails both
        // tests, and so does a cancel, so both are swallowed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Returning true without calling super marks the event as handled even though nothing
            // acts on it.
            return true;
        }
    }
}
