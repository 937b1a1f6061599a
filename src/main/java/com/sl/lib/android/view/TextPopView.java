/*
 * Builds a pop-up dialog view from a layout that has a title, a message, two buttons and a
 * container for custom content. The setters return this so calls can be chained. The int overloads
 * pass a string resource ID to TextView.setText, and every title, content and button setter also
 * makes its view VISIBLE. addContentView swaps whatever is in the container for the given view.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.lib.R;

import static android.view.View.VISIBLE;

public class TextPopView extends PopView {
    private TextView mTitle;
    private TextView mBtn1;
    private TextView mBtn2;
    private TextView mContent;

    private View view;

    private LinearLayout content;

    public TextPopView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // context here is the field inherited from PopView.
        view = LayoutInflater.from(context).inflate(R.layout.text_pop_layout, null);
        addView(view);
        mTitle = view.findViewById(R.id.pop_title);
        mContent = view.findViewById(R.id.pop_content);
        // mBtn1, which setRightBtn drives, is bound to pop_btn2, and mBtn2, which setZhongBtn
        // drives, is bound to pop_btn1.
        mBtn1 = view.findViewById(R.id.pop_btn2);
        mBtn2 = view.findViewById(R.id.pop_btn1);
        content = view.findViewById(R.id.content_container);
    }

    public TextPopView setTitle(int id) {
        setViewText(mTitle, id);
        return this;
    }

    public TextPopView setTitle(String title) {
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(title);
        return this;
    }

    public TextPopView setContent(int id) {
        setViewText(mContent, id);
        return this;
    }

    public TextPopView setContent(String content) {
        mContent.setVisibility(VISIBLE);
        mContent.setText(content);
        return this;
    }

    public TextPopView setRightBtn(int id,OnClickListener listener) {
        setViewText(mBtn1, id);
        mBtn1.setOnClickListener(listener);
        return this;
    }

    public TextPopView setZhongBtn(int id,OnClickListener listener) {
        setViewText(mBtn2, id);
        mBtn2.setOnClickListener(listener);
        return this;
    }


    private void setViewText(TextView textView, int id) {
        textView.setVisibility(VISIBLE);
        textView.setText(id);
    }

    /**
     * Clears the container first, so each call leaves exactly one custom view in it.
     */
    public TextPopView addContentView(View view) {
        content.removeAllViews();
        content.addView(view);
        return this;
    }

}
