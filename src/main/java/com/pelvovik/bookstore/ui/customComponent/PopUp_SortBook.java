/*
 * A vertical gray sort menu listing three options, each preceded by a 2 dp divider. A tap acts
 * only while DataModel's popupWindow_homeFilter is set: it dismisses that popup, clears the field,
 * resets the caller's shared index holder to -1 and reports the chosen index to the ISelect
 * listener. The INet methods supply the DataModel and accept updates, which are ignored here.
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
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.INet;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONObject;

public class PopUp_SortBook extends LinearLayout implements INet {

    public PopUp_SortBook(Context context, int [] arrOldIndexTemp) {
        super(context);
        // Keeps the caller's array reference, replacing the {-1} default, so the write to element
        // 0 on click is visible to whoever passed the array in.
        arrOldIndex = arrOldIndexTemp;
        init();
        addTextView();
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject whatJson) {

    }

    private void init(){
        setBackgroundColor(getResources().getColor(R.color.bookstore_common_gray));
        setOrientation(LinearLayout.VERTICAL);
    }

    ISelect iSelect;
    public void setOnItemClickListener (ISelect iSelect) {
        this.iSelect = iSelect;
    }

    String [] arrSelectLabel = {"最新上架","人气优先","好评优先"};
    int [] arrOldIndex = {-1};
    private void addTextView(){
        LinearLayout.LayoutParams params_text = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(40));

        LinearLayout.LayoutParams params_view = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(2));
        for (int i=0;i< arrSelectLabel.length;i++){
            ImageView now_View = new ImageView(getContext());
            now_View.setBackgroundColor(Color.parseColor("#e5e5e5"));
            addView(now_View,params_view);

            TextView finalTextView = new TextView(getContext());
            finalTextView.setTextColor(Color.parseColor("#333333"));
            finalTextView.setGravity(Gravity.CENTER_VERTICAL);
            finalTextView.setText(arrSelectLabel[i]);
            finalTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            finalTextView.setPaddingRelative(AndroidUtil.dip2px(20),
                    0,
                    0,
                    0);
            // params_text is one instance shared by all labels, so every label gets the same 40 dp
            // height and 2 dp top margin.
            params_text.topMargin = AndroidUtil.dip2px(2);
            addView(finalTextView,params_text);
            final int finalI = i;
            finalTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without an open filter popup the tap does nothing, and the listener is not
                    // called.
                    if (dataModel().popupWindow_homeFilter != null) {
                        dataModel().popupWindow_homeFilter.dismiss();
                        // Clearing the field makes a second tap on the same menu a no-op.
                        dataModel().popupWindow_homeFilter = null;

                        arrOldIndex[0] = -1;
                        iSelect.onItemClick(finalTextView,finalI,0);
                    }
                }
            });
        }
    }
}
