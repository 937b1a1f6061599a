/*
 * Drives a settings screen that shows the nickname, avatar and phone number and handles the rows
 * below them. initComponent collects the seven rows into an array, wires the notification switch
 * and the image-selector loader, then calls init() for the avatar/name request and
 * getPhoneNumber() for the phone request. State is shared through dataModel(): user fields, params
 * and requestStep. modelUpdate branches on requestStep, so each request must set requestStep
 * before it starts. onActivityResult handles the picked avatar (request code 0) and returns from
 * sub-screens (arrActivityRequest[10]).
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.igexin.sdk.PushManager;
import com.sl.lib.android.Activity.MyProgress;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.FileOperate;
import com.sl.lib.android.data.SP;
import com.sl.lib.android.thumb.ImageUtils;
import com.sl.lib.android.view.CircularImage;
import com.sl.lib.android.view.SwitchView;
import com.socks.library.KLog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MyCenter_Set extends AbsBaseActivity {
    @BindView(R.id.relativeLayout_setting_0)
    RelativeLayout relativeLayout_setting_0;
    @BindView(R.id.relativeLayout_setting_1)
    RelativeLayout relativeLayout_setting_1;
    @BindView(R.id.relativeLayout_setting_2)
    RelativeLayout relativeLayout_setting_2;
    @BindView(R.id.relativeLayout_setting_3)
    RelativeLayout relativeLayout_setting_3;
    @BindView(R.id.relativeLayout_setting_4)
    RelativeLayout relativeLayout_setting_4;
    @BindView(R.id.relativeLayout_setting_5)
    RelativeLayout relativeLayout_setting_5;
    @BindView(R.id.relativeLayout_setting_6)
    RelativeLayout relativeLayout_setting_6;
    @BindView(R.id.button_logOut)
    Button button_logOut;
    @BindView(R.id.circularImage_InMyCenterSet)
    CircularImage circularImage_InMyCenterSet;
    @BindView(R.id.textView_fixPhone_InMyCenterSet)
    TextView textView_fixPhone_InMyCenterSet;
    @BindView(R.id.textView_nickName_InMyCenterSet)
    TextView textView_nickName_InMyCenterSet;
    @BindView(R.id.switchView_notification)
    SwitchView switchView_notification;
    /**
     * The array index is the row position that the click handler in init() tests against.
     */
    RelativeLayout[] arrRelativeLayout = null;

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_set);
    }

    @Override
    protected void initComponent() {
        setTop("设置", 0);
        // init() loops over this array, so it has to be filled before init() is called.
        arrRelativeLayout = new RelativeLayout[]{relativeLayout_setting_0, relativeLayout_setting_1,
                relativeLayout_setting_2, relativeLayout_setting_3, relativeLayout_setting_4, relativeLayout_setting_5
                , relativeLayout_setting_6};
        textView_nickName_InMyCenterSet.setText(dataModel().user_name);
        // The listener reads isChecked() from the switch itself rather than the callback argument.
        // When that reports checked, the push service is stopped; otherwise it is initialized
        // again.
        switchView_notification.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (switchView_notification.isChecked()) {
                    PushManager.getInstance().stopService(getContext());
                } else {
                    PushManager.getInstance().initialize(getContext(), null);
                }
            }
        });

        // loader is a field initializer, so it already exists here, and ISNav has it before
        // selectHeadPhoto opens the picker.
        ISNav.getInstance().init(loader);
        init();
        getPhoneNumber();
    }

    private void init() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // This callback serves the sendRequest below. It writes the nickname and avatar URL into
        // the shared model and loads the URL into the circular image with Glide.
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                JSONObject obj = object.getJSONObject("data");
                if (obj != null) {
                    MyCenter_Set.this.dataModel().user_name = obj.getString(MyCenter_Set.this.dataModel().cc_nickname);
                    MyCenter_Set.this.dataModel().user_urlHeadPhoto = obj.getString(MyCenter_Set.this.dataModel().cc_headPortrait);
                    Glide.with(MyCenter_Set.this.getContext()).load(MyCenter_Set.this.dataModel().user_urlHeadPhoto).into(circularImage_InMyCenterSet);
                }
            }
        };
        sendRequest("/app/getHeadPortraitAndName/v1", params);
        button_logOut.setOnClickListener(this);
        // finalI is a final copy because the anonymous listener captures it, and the loop variable
        // i cannot be captured.
        for (int i = 0; i < arrRelativeLayout.length; i++) {
            final int finalI = i;
            arrRelativeLayout[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalI == 0) {
                        selectHeadPhoto();
                    } else if (finalI == 5) {
                        // no action for this row
                    } else if (finalI == 6) {
                        clearCache();
                    } else {
                        // The array is indexed by row. Rows 1–4 map to cls[1]..cls[4], and cls[0]
                        // is never reached because row 0 is handled above. Every sub-screen uses
                        // the same request code, so onActivityResult treats them all alike.
                        Class<?>[] cls = {MyCenter_Modify_NickName.class, MyCenter_Modify_NickName.class,
                                MyCenter_Modify_Password.class, MyCenter_Verify.class, MyCenter_Address.class};
                        Intent intent = new Intent(getContext(), cls[finalI]);
                        startActivityForResult(intent, dataModel().arrActivityRequest[10]);
                    }

                }
            });
        }
    }

    /**
     * Rebuilds params, replacing the one from init(), and sets requestStep to 0 so that
     * modelUpdate fills the phone text view when the answer comes.
     */
    private void getPhoneNumber() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        dataModel().requestStep = 0;
        getCellPhoneNumByUserId();
    }

    private String changeStringContent(String phoneNumber, int type) {
        if (type == 4) {
            return phoneNumber.replace(phoneNumber.subSequence(3, 7), "****");
        }
        return phoneNumber.replace(phoneNumber.subSequence(6, 14), "****");
    }

    private void itemClicked(int position) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                //修改头像
                selectHeadPhoto();
                break;
            case 1:
                //身份认证
                intent.setClass(this, MyCenter_Modify_Identity.class);
                break;
            case 2:
                //验证手机
                intent.setClass(this, MyCenter_Verify.class);
                intent.putExtra("fromWhichActivity", 1);
                break;
            case 3:
                //修改密码
                intent.setClass(this, MyCenter_Modify_Password.class);
                break;
            case 5:
                //建议反馈
                intent.setClass(this, MyCenter_FeedBack.class);
                break;
            case 6:
                //清除缓存
                clearCache();
                break;
            case 7:
                intent.setClass(this, MyCenter_Log.class);
                break;
        }
        if (position != 0 || position != 6) {
            startActivityForResult(intent, dataModel().arrActivityRequest[10]);
        }
    }

    /**
     * Opens the single-image picker with a square crop at 200×200. The request code 0 here must
     * match the check in onActivityResult.
     */
    private void selectHeadPhoto() {
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .title("选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(AndroidUtil.getColor(R.color.bookstore_common_red))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .build();
        ISNav.getInstance().toListActivity(this, config, 0);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_icon_left:
                // Back returns 9999, while logOut returns 10086, so the calling screen can tell
                // the two apart.
                setResult(9999);
                finish();
                break;
            case R.id.button_logOut:
                logOut();
                break;

        }
    }

    /**
     * Everything runs on the calling thread. The dialog is shown and dismissed around the Glide
     * memory clear and the cache-folder delete.
     */
    private void clearCache() {
        MyProgress dialog = MyProgress.createDialog(getContext(), true).setMessage("正在清除缓存...");
        dialog.show();
        Glide.get(getContext()).clearMemory();
        FileOperate.deleteCacheFolder();
        dialog.dismiss();
        AndroidUtil.showToast("缓存已清除");
    }

    /**
     * Resets the in-memory user to id 0 and writes that 0 under SP_MemberId, so the stored member
     * id matches the logged-out state.
     */
    private void logOut() {
        dataModel().user_id = 0;
        dataModel().user_urlHeadPhoto = "";
        dataModel().bottomTabIndex = 0;
        new SP().putInt(R.string.SP_MemberId, dataModel().user_id).commit();
        setResult(10086);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with data is handled. Each path overwrites localHeadPhotoPath, so
        // with several paths the last one wins.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            for (String path : pathList) {
                KLog.d("aa", path + "\n");
                dataModel().localHeadPhotoPath = path;
            }
            // The bitmap is stored on the model and also Base64-encoded for upload. requestStep 1
            // routes the reply to the avatar branch of modelUpdate.
            Bitmap bitmap = FileOperate.getBitmapfromFile(dataModel().localHeadPhotoPath);
            dataModel().user_bitmap = bitmap;
            dataModel().headPictureBase64 = ImageUtils.bitmap2Base64(bitmap);
            params = new MRequestParams();
            params.put(dataModel().cc_headPortrait, dataModel().headPictureBase64);
            params.put(dataModel().cc_userId, dataModel().user_id);
            dataModel().requestStep = 1;
            updateUserInfoById();
        }
        // Any return from a sub-screen refreshes the nickname from the model, whatever the result
        // code.
        if (requestCode == dataModel().arrActivityRequest[10]) {
            textView_nickName_InMyCenterSet.setText(dataModel().user_name);
        }
    }

    @Override
    public void modelUpdate(JSONObject obj) {
        switch (dataModel().requestStep) {
            case 0:
                textView_fixPhone_InMyCenterSet.setText(dataModel().user_telephone);
                break;
            case 1:
                // The avatar shown comes from the local file just chosen. The "updateHeadPhoto"
                // string is posted on the default EventBus for subscribers on other screens.
                Bitmap bitmap = FileOperate.getBitmapfromFile(dataModel().localHeadPhotoPath);
                circularImage_InMyCenterSet.setImageBitmap(bitmap);
                EventBus.getDefault().post("updateHeadPhoto");
                break;
        }
    }

    /**
     * Used by the image picker to draw its thumbnails through Glide.
     */
    ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
}
