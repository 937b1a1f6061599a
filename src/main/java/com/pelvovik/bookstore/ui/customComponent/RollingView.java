/*
 * A ViewFlipper whose children are vertical LinearLayout pages, each holding up to pageSize
 * single-line TextViews. setRollingText rebuilds every page from scratch, so pageSize and
 * clickColor take effect only when they are set before it. The listener is read at tap time, so it
 * can be set before or after. Flipping every 3000 ms is started and stopped through resume and
 * pause.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * The rolling news ticker: shows its lines pageSize at a time and flips to the next page every few
 * seconds; paused while another screen covers it. A tapped line turns clickColor while pressed and
 * is handed to the item listener.
 */
public class RollingView extends ViewFlipper {
    private int pageSize = 1;
    private int clickColor = 0xff888888;
    private onItemClickListener itemClickListener;

    public interface onItemClickListener {
        void onItemClick(TextView textView);
    }

    public RollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setClickColor(int clickColor) {
        this.clickColor = clickColor;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** Replaces the lines, pageSize to a page. */
    public void setRollingText(List<String> lines) {
        removeAllViews();
        LinearLayout page = null;
        // An empty list leaves the flipper with no children at all.
        for (int i = 0; i < lines.size(); i++) {
            // Example: 5 lines with pageSize 2 make pages of 2, 2 and 1 lines. pageSize must be at
            // least 1, because 0 makes the modulo throw ArithmeticException.
            if (i % pageSize == 0) {
                page = new LinearLayout(getContext());
                page.setOrientation(LinearLayout.VERTICAL);
                addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final TextView line = new TextView(getContext());
            line.setText(lines.get(i));
            line.setSingleLine();
            // In the pressed state the line shows clickColor; in every other state it keeps the
            // TextView's default color, read before this list replaces it.
            line.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                    new int[]{clickColor, line.getCurrentTextColor()}));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener gets the TextView itself, so it can read the tapped line's
                        // text.
                        itemClickListener.onItemClick(line);
                    }
                }
            });
            // A height of 0 with weight 1 splits the page's height equally among its lines, so a
            // single line on the last page takes the whole height.
            page.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void pause() {
        stopFlipping();
    }

    public void resume() {
        startFlipping();
    }
}
