/*
 * A vertical gray panel holding one 80 dp wide, centred label per entry in arrSelectLabel. Tapping
 * a label reports the label view and its index, with view type 0, to the ISelect set through
 * setOnItemClickListener.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.AndroidUtil;

public class PopUp_HomeSearch extends LinearLayout {

    public PopUp_HomeSearch(Context context) {
        super(context);
        // Field initializers such as arrSelectLabel run after super(context) and before these
        // calls, so the labels already exist here.
        init();
        addTextView();
    }

    private void init(){
        setBackgroundColor(getResources().getColor(R.color.bookstore_common_gray));
        setOrientation(LinearLayout.VERTICAL);
    }


    String [] arrSelectLabel = {"图书","资讯"};
    private void addTextView(){
        LinearLayout.LayoutParams params_text = new LayoutParams(
                AndroidUtil.dip2px(80),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params_view = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(2));

        for (int i=0;i< arrSelectLabel.length;i++){
            ImageView now_View = new ImageView(getContext());
            now_View.setBackgroundColor(Color.parseColor("#e5e5e5"));

            TextView finalTextView = new TextView(getContext());
            finalTextView.setTextColor(Color.parseColor("#333333"));
            finalTextView.setBackgroundColor(Color.parseColor("#ffffff"));
            finalTextView.setGravity(Gravity.CENTER);
            finalTextView.setText(arrSelectLabel[i]);
            finalTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            finalTextView.setPaddingRelative(AndroidUtil.dip2px(10),
                    AndroidUtil.dip2px(10),
                    AndroidUtil.dip2px(10),
                    AndroidUtil.dip2px(10));
            addView(finalTextView,params_text);
            // A final copy of the loop index is captured so each listener reports its own
            // position.
            final int finalI = i;
            finalTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // iSelect is read at click time, so it may be set after construction but must
                    // be set before the first tap, since a null field here throws.
                    iSelect.onItemClick(finalTextView,finalI,0);
                }
            });
        }
    }

    ISelect iSelect;
    public void setOnItemClickListener (ISelect iSelect) {
        this.iSelect = iSelect;
    }
}
