/*
 * Edits the ID card number held in dataModel(). The field starts from the stored value. The
 * top-right label copies a non-empty entry back and closes the page, and the left icon closes it
 * without copying.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONObject;

/**
 * Identity check from the settings: the user's ID card number, kept in
 * dataModel().user_IDCardNumber when "完成" is tapped.
 */
public class MyCenter_Modify_Identity extends AbsBaseActivity {
    EditText editText_identity;

    @Override
    protected void initComponent() {
        setTop("身份认证", 3);
        editText_identity = (EditText) view.findViewById(R.id.editText_identity);
        editText_identity.setText(dataModel().user_IDCardNumber);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_modify_identity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.textView_label_topRight:
                // Only an empty entry is refused; spaces or any other text are stored as typed,
                // with no format check. The field's hint doubles as the warning shown.
                if (editText_identity.getText().toString().equals("")) {
                    AndroidUtil.showToast(editText_identity.getHint().toString());
                    break;
                }
                // The model is written only on this path, so leaving by the left icon keeps the
                // earlier number.
                dataModel().user_IDCardNumber = editText_identity.getText().toString();
                finish();
                break;
        }
    }

    @Override
    protected void barButtonClicked(int tag) {
    }

    @Override
    public void modelUpdate(JSONObject json) {
    }
}
