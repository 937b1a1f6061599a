/*
 * Screen for editing the user's display name. It preloads the name cached in the shared data
 * model, lets the user clear the field, and on save builds request params and calls
 * updateUserInfoById from the base activity. The shared dataModel().requestStep is set to 500
 * before the request so that modelUpdate, called back with the server reply, can recognise it.
 * Only then is the cached user_name replaced, an "updateNickName" string event posted on the
 * default EventBus, and the screen closed.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_Modify_NickName extends AbsBaseActivity {

    @BindView(R.id.editText_modifyNickName)
    EditText editText_modifyNickName;
    @BindView(R.id.imageView_clearNickName)
    ImageView imageView_clearNickName;
    @BindView(R.id.button_saveNickName)
    Button button_saveNickName;
    @Override
    protected void initComponent() {
        setTop("修改用户名",2);
        // Starts from the cached name, so saving unchanged text still sends a request.
        editText_modifyNickName.setText(dataModel().user_name);
        imageView_clearNickName.setOnClickListener(this);
        imageView_clearNickName.setOnClickListener(this);
        button_saveNickName.setOnClickListener(this);
    }

    @Override
    protected void addChildView() {relativeLayout_base_middle.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));}
    @Override
    protected View initContainerView() {return  getViewFromLayout(R.layout.mycenter_modify_nickname);}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The left top-bar icon comes from the base layout; here it just closes the screen
            // without saving.
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.imageView_clearNickName:
                editText_modifyNickName.setText("");
                break;
            case R.id.button_saveNickName:
                // Only an exactly empty string is rejected; text made of spaces passes and is sent
                // as is.
                if (editText_modifyNickName.getText().toString().equals("")) {
                    AndroidUtil.showToast("请输入昵称");
                    break;
                }

                params = new MRequestParams();
                // Tag read back in modelUpdate. It must be set before the request fires, because
                // any other step value makes modelUpdate ignore the reply.
                dataModel().requestStep = 500;
                params.put(dataModel().cc_userId, dataModel().user_id);
                params.put(dataModel().cc_nickname, editText_modifyNickName.getText().toString());
                updateUserInfoById();
                break;
        }
    }

    @Override
    public void modelUpdate(JSONObject json) throws JSONException {
        if (dataModel().requestStep == 500){
            dataModel().showSuccessMessage(json);
            dataModel().user_name = editText_modifyNickName.getText().toString();
            // Posted after the cache update, so listeners receiving the string read the new
            // user_name.
            EventBus.getDefault().post("updateNickName");
            finish();
        }
    }

    @Override
    protected void barButtonClicked(int tag) {

    }
}
