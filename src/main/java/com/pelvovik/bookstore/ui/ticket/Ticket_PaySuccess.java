/*
 * Shows the result screen that follows a purchase or a binding. A nonzero "type" extra selects the
 * binding-complete text. Otherwise the "result" extra picks the purchase success or failure text,
 * and the second line is hidden on failure. Both the result button and the left top icon close the
 * screen.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_PaySuccess extends AbsBaseActivity {
    @BindView(R.id.button_payResult)
    Button button_payResult;
    String result;
    @BindView(R.id.textView_payResult_0)
    TextView textView_payResult_0;
    @BindView(R.id.textView_payResult_1)
    TextView textView_payResult_1;

    @Override
    protected void initComponent() {
        setTop("",0);
        // The type extra defaults to 0, so callers such as Ticket_Pay that send only "result" get
        // the purchase branch.
        if (getIntent().getIntExtra("type", 0)!=0){
            textView_label_topMiddle.setText("绑定完成");
            textView_payResult_0.setText("绑定完成");
            textView_payResult_1.setText("可至个人中心-我的年票查看年票信息");
        }else {
            result = getIntent().getStringExtra("result");
            // Only the exact string "success" counts as success; any other value shows the failure
            // text.
            textView_label_topMiddle.setText(result.equals("success") ? "购买成功" : "购买失败");
            textView_payResult_0.setText(result.equals("success") ? "购买成功" : "购买失败");
            textView_payResult_1.setVisibility(result.equals("success") ? View.VISIBLE : View.GONE);
        }
        button_payResult.setOnClickListener(this);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.order_pay_result);
    }

    @Override
    public void modelUpdate(JSONObject object) throws JSONException {

    }

    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_payResult:
                finish();
                break;
            case R.id.imageView_icon_left:
                finish();
                break;
        }
    }
}
