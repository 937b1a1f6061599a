/*
 * A confirmation screen shown after a return request. It displays the deposit amount passed in the
 * starting intent, and both the back icon and the confirm button close it.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONObject;

public class Library_ReturnResult extends AbsBaseActivity {

    @BindView(R.id.button_returnResult_confirm)
    Button button_returnResult_confirm;
    @BindView(R.id.deposit)
    TextView deposit;

    @Override
    protected void initComponent() {
        setTop("申请成功", 0);
        button_returnResult_confirm.setOnClickListener(this);
        // Reads the double extra "deposit", which defaults to 0 when it is absent. For example,
        // 25.5 shows as "￥25.5" and a missing extra shows as "￥0.0".
        deposit.setText("￥"+String.valueOf(getIntent().getDoubleExtra("deposit",0)));
    }

    @Override
    protected void barButtonClicked(int barType) {
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(this.view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_returnresult);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon and the confirm button both simply finish the screen.
            case R.id.imageView_icon_left:
                finish();
                break;

            case R.id.button_returnResult_confirm:
                finish();
                break;
        }
    }

    @Override
    public void modelUpdate(JSONObject json) {

    }
}
