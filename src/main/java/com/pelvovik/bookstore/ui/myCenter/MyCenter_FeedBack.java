/*
 * Feedback screen. Its spinner records a category index and a content field and a contact field
 * collect text. The commit button or the top-right label runs feedBack, which rejects empty fields
 * by showing each field's hint. It then posts user id, type, detail and contact directly through
 * HttpUtil. While the request is in flight, the top-right label is disabled. Success shows the
 * server's message and closes the screen.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_FeedBack extends AbsBaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.editText_feedBack_content)
    EditText editText_feedBack_content;
    @BindView(R.id.editText_feedBack_title)
    EditText editText_feedBack_title;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.commitBtn)
    Button commitBtn;
    /**
     * Holds the spinner position last reported by onItemSelected and starts at 0.
     */
    private int type;

    @Override
    protected void initComponent() {
        setTop("意见反馈", 2);
        spinner.setOnItemSelectedListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_feedback);
    }

    @Override
    public void onClick(View v) {
        // Both the commit button and the top-right label submit, and the left icon closes the
        // screen.
        switch (v.getId()) {
            case R.id.commitBtn:
                feedBack();
                break;
            case R.id.textView_label_topRight:
                feedBack();
                break;
            case R.id.imageView_icon_left: {
                finish();
                break;
            }
            default:
                break;
        }

    }

    /**
     * Validates content first, then contact, and sends only when both are non-empty after
     * trimming.
     */
    private void feedBack(){
        String detail = editText_feedBack_content.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            // The field's own hint serves as the error message, so changing the hint changes the
            // toast.
            AndroidUtil.showToast(editText_feedBack_content.getHint().toString());
            return;
        }
        String contact = editText_feedBack_title.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            AndroidUtil.showToast(editText_feedBack_title.getHint().toString());
            return;
        }
        // This is a local handler passed straight to HttpUtil.post, not the inherited callBack
        // field.
        JsonCallBack callBack = new JsonCallBack(getContext()) {
            @Override
            public void onStart() {
                super.onStart();
                // Disabling the label while the request runs stops repeat submits through it;
                // onFinish enables it again.
                textView_label_topRight.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                textView_label_topRight.setEnabled(true);
            }

            @Override
            protected void pullData(JSONObject response) throws JSONException {
                MyCenter_FeedBack.this.dataModel().showSuccessMessage(response);
                MyCenter_FeedBack.this.finish();
            }
        };
        MRequestParams params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // The server type is one-based: the first spinner item, position 0, is sent as 1.
        params.put("type", type + 1);
        params.put("detail", detail);
        params.put("contact", contact);
        // The full URL is the local_host string resource plus the endpoint path.
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/addOneFeedBack/v1", params, callBack);

    }

    @Override
    public void modelUpdate(JSONObject json) {

    }

    @Override
    protected void barButtonClicked(int id) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any selection overwrites type; onNothingSelected leaves the previous value.
        type = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
