/*
 * Shows the deposit sum and up to two advert images, fetched from /app/getMyDeposit/v1 on every
 * onResume. The buttons open the top-up page or send /app/refundDeposit/v1, whose reply opens
 * Library_ReturnResult with the returned deposit. Each request replaces the shared params and
 * callBack before sendRequest, and that JsonCallBack's pullData handles the reply, so modelUpdate
 * stays empty.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's borrowing deposit: the sum, a top-up through Library_Recharge, a refund of the whole
 * deposit (its confirmation is Library_ReturnResult) and, top right, the account details.
 */
public class Library_Deposit extends AbsBaseActivity {
    @BindView(R.id.textView_deposit_sum)
    TextView textView_deposit_sum;
    @BindView(R.id.button_deposit_recharge)
    Button button_deposit_recharge;
    @BindView(R.id.button_deposit_return)
    Button button_deposit_return;
    @BindView(R.id.imageView_libraryDeposit_ad0)
    ImageView imageView_libraryDeposit_ad0;
    @BindView(R.id.imageView_libraryDeposit_ad1)
    ImageView imageView_libraryDeposit_ad1;

    @Override
    protected void initComponent() {
        setTop("我的押金", 10);
        // Both buttons report to this activity's onClick.
        button_deposit_recharge.setOnClickListener(this);
        button_deposit_return.setOnClickListener(this);
    }

    /** Fetched again each time the page shows, so a top-up or a refund is seen on return. */
    @Override
    protected void onResume() {
        super.onResume();
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                // The sum and the adverts sit under cc_data; the sum is shown as "￥" followed by
                // the double, so 50 shows as ￥50.0.
                json = json.getJSONObject(dataModel().cc_data);
                textView_deposit_sum.setText("￥" + json.getDouble("deposit"));
                JSONArray advers = json.getJSONArray(dataModel().cc_advers);
                ImageView[] arrImageView_ad = {imageView_libraryDeposit_ad0, imageView_libraryDeposit_ad1};
                // Stops at the shorter of the two: three adverts fill only the two views, and one
                // advert leaves the second view as it was.
                for (int i = 0; i < advers.length() && i < arrImageView_ad.length; i++) {
                    Glide.with(getContext()).load(advers.getJSONObject(i).getString(dataModel().cc_advertisementImg)).into(arrImageView_ad[i]);
                }
            }
        };
        sendRequest("/app/getMyDeposit/v1", params);
    }

    /**
     * Only the user id is sent, with no amount.
     */
    private void refundDeposit() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                Intent intent = new Intent(getContext(), Library_ReturnResult.class);
                // The refunded amount from the reply travels as a double extra under "deposit".
                intent.putExtra("deposit", json.getJSONObject(dataModel().cc_data).getDouble("deposit"));
                startActivity(intent);
            }
        };
        sendRequest("/app/refundDeposit/v1", params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.textView_label_topRight:
                // The top-right label opens the account details.
                startActivity(new Intent(this, Library_DepositDetail.class));
                break;
            case R.id.button_deposit_recharge:
                startActivity(new Intent(this, Library_Recharge.class));
                break;
            case R.id.button_deposit_return:
                refundDeposit();
                break;
        }
    }

    @Override
    protected void addChildView() {
        // The inflated layout fills the base activity's middle area.
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_deposit);
    }

    @Override
    protected void barButtonClicked(int mode) {
    }

    /**
     * Empty: every reply of this page goes to the JsonCallBack set with its request.
     */
    @Override
    public void modelUpdate(JSONObject json) {
    }
}
