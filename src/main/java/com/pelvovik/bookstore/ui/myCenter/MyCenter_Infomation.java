/*
 * Shows the signed-in user's profile (head photo, nickname, sex, age) from the shared data model
 * and lets each item be changed before saving. Tapping the photo row opens a gallery picker with a
 * square crop. The other rows start separate edit screens, and on return the labels are re-read
 * from the model. A picked photo is kept in the model as a file path, a bitmap and a Base64
 * string. The top-right label posts every field in one request and closes the screen when the
 * server answers.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.FileOperate;
import com.sl.lib.android.thumb.ImageUtils;
import com.sl.lib.android.view.CircularImage;
import com.socks.library.KLog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_Infomation extends AbsBaseActivity {
    @BindView(R.id.relativeLayout_userInfomation_0)
    RelativeLayout relativeLayout_userInfomation_0;
    @BindView(R.id.relativeLayout_userInfomation_1)
    RelativeLayout relativeLayout_userInfomation_1;
    @BindView(R.id.relativeLayout_userInfomation_2)
    RelativeLayout relativeLayout_userInfomation_2;
    @BindView(R.id.relativeLayout_userInfomation_3)
    RelativeLayout relativeLayout_userInfomation_3;
    @BindView(R.id.circularImage_InMyCenterInfomation)
    CircularImage circularImage_InMyCenterInfomation;
    @BindView(R.id.textView_userInfomation_1)
    TextView textView_userInfomation_1;
    @BindView(R.id.textView_userInfomation_2)
    TextView textView_userInfomation_2;
    @BindView(R.id.textView_userInfomation_3)
    TextView textView_userInfomation_3;

    @Override
    protected void initComponent() {
        setTop("个人资料", 3);
        // All four rows share this activity as their click listener; onClick tells them apart by
        // view id.
        relativeLayout_userInfomation_0.setOnClickListener(this);
        relativeLayout_userInfomation_1.setOnClickListener(this);
        relativeLayout_userInfomation_2.setOnClickListener(this);
        relativeLayout_userInfomation_3.setOnClickListener(this);
        // init reads fields with equals(), so user_urlHeadPhoto and user_sex must not be null when
        // the screen opens.
        init();
    }
    private void init(){
        // An empty URL falls back to the bundled default avatar; any other value is handed to
        // Glide, which loads it asynchronously.
        if (dataModel().user_urlHeadPhoto.equals("")){
            circularImage_InMyCenterInfomation.setImageResource(R.mipmap.touxiang);
        }else{
            Glide.with(this).load(dataModel().user_urlHeadPhoto).into(circularImage_InMyCenterInfomation);
        }

        textView_userInfomation_1.setText(dataModel().user_name);

        String sex;
        // Only the exact string "1" picks the first label; any other value, including "" or "0",
        // shows the second.
        if (dataModel().user_sex.equals("1")) sex = "男";else sex = "女";
        textView_userInfomation_2.setText(sex);
        textView_userInfomation_3.setText(dataModel().user_age);

        // The picker library draws its thumbnails through this loader, so it must be registered
        // before toListActivity runs in selectHeadPhoto.
        ISNav.getInstance().init(loader);
    }

    @Override
    protected void addChildView() {
        // The container from initContainerView is added to the middle area with default layout
        // params.
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_infomation);
    }

    @Override
    public void modelUpdate(JSONObject jsonResponse) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_icon_left:
                finish();
                break;

            case R.id.textView_label_topRight:
                // Saving sends all the model's profile fields, including any photo picked on this
                // screen.
                modifyUserInfomation();
                break;

            case R.id.relativeLayout_userInfomation_0:
                // The picker reports back through onActivityResult with request code 0, set in
                // selectHeadPhoto.
                selectHeadPhoto(null);
                break;

            case R.id.relativeLayout_userInfomation_1:
                // All three edit screens share request code arrActivityRequest[4], so any return
                // refreshes every label, not just the one edited.
                startActivityForResult(new Intent(this, MyCenter_Modify_NickName.class),dataModel().arrActivityRequest[4]);
                break;

            case R.id.relativeLayout_userInfomation_2:
                startActivityForResult(new Intent(this, MyCenter_Modify_Sex.class),dataModel().arrActivityRequest[4]);
                break;

            case R.id.relativeLayout_userInfomation_3:
                startActivityForResult(new Intent(this, MyCenter_Modify_Age.class),dataModel().arrActivityRequest[4]);
                break;
        }
    }

    /**
     * Adapter that lets the picker library show images through Glide.
     */
    ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    private void selectHeadPhoto(View view){
        // Single selection with a forced crop to a 1:1 aspect and 200 by 200 output; the title
        // text is opaque white on the app's green.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .title("选择图片").titleColor(0xffffffff).titleBgColor(AndroidUtil.getColor(R.color.netcafe_common_green))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .build();
        // Request code 0 must match the check in onActivityResult.
        ISNav.getInstance().toListActivity(this, config, 0);
    }

    private void modifyUserInfomation(){

        // The save label is disabled while the request runs, so a second tap can't post a
        // duplicate, and onFinish enables it again; pullData shows the server's message and closes
        // the screen.
        JsonCallBack callBack = new JsonCallBack(getContext()){
            @Override
            public void onStart() {
                super.onStart();
                textView_label_topRight.setEnabled(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                textView_label_topRight.setEnabled(true);
            }

            @Override
            protected void pullData(JSONObject jsonResponse) throws JSONException {
                dataModel().showSuccessMessage(jsonResponse);
                finish();
            }
        };
        MRequestParams mRequestParams = new MRequestParams();
        // Parameter keys come from the model's key table by index; every field is sent whether or
        // not it changed.
        mRequestParams.put(dataModel().arrKeyString[81],dataModel().user_id);
        mRequestParams.put(dataModel().arrKeyString[111],dataModel().headPictureBase64);
        mRequestParams.put(dataModel().arrKeyString[100],dataModel().user_name);
        mRequestParams.put(dataModel().arrKeyString[141],dataModel().user_sex);
        mRequestParams.put(dataModel().arrKeyString[143],dataModel().user_age);

        HttpUtil.post(dataModel().arrUrl[24],mRequestParams,callBack);
    }

    // ==============更改头像====================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch ignores resultCode, so even backing out of an edit screen repaints all
        // labels from the model.
        if (requestCode == dataModel().arrActivityRequest[4]){
            // user_bitmap is set only once a photo has been picked; until then the image loaded in
            // init stays.
            if (dataModel().user_bitmap != null){
                circularImage_InMyCenterInfomation.setImageBitmap(dataModel().user_bitmap);
            }
            textView_userInfomation_1.setText(dataModel().user_name);
            String sex;
            if (dataModel().user_sex.equals("1")) sex = "男";else sex = "女";
            textView_userInfomation_2.setText(sex);
            textView_userInfomation_3.setText(dataModel().user_age);
        }

        KLog.d("aa",String.valueOf(requestCode)+" || "+String.valueOf(resultCode));
        // The picker result is handled only when it returns RESULT_OK with a data intent.
        if (requestCode == 0){
            if (resultCode == RESULT_OK){
                if (data != null){
                    ArrayList<String> list = data.getStringArrayListExtra("result");
                    // With multiSelect off the list holds one path; if it held more, the last one
                    // would win.
                    for (String path:list){
                        KLog.d("aa",path+"\n");
                        dataModel().localHeadPhotoPath = path;
                    }
                    circularImage_InMyCenterInfomation.setImageBitmap(FileOperate.getBitmapfromFile(dataModel().localHeadPhotoPath));

                    Intent intent = new Intent();
                    // An intent with neither component nor package throws in startService.
                    intent.setPackage(getPackageName());

                    // Keeping the bitmap in the model lets the check above show the picked photo
                    // after returning from an edit screen.
                    dataModel().user_bitmap = FileOperate.getBitmapfromFile(dataModel().localHeadPhotoPath);
                    // Saving the profile sends the photo as Base64.
                    dataModel().headPictureBase64 = ImageUtils.bitmap2Base64(dataModel().user_bitmap);

                    startService(intent);
                }
            }
        }
    }

    @Override
    protected void barButtonClicked(int indexArrButtonType) {

    }

}
