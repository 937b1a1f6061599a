/*
 * Comment screen for a borrowed book. It shows the book details passed in intent extras and takes
 * text and a star rating. Up to four images can be added through the ISNav picker with square
 * cropping; each is stored as Base64 and the next slot is revealed in turn. On submit the images
 * are comma-joined and sent with the ids through createOneComment, and any reply to modelUpdate
 * shows a success message and closes the screen.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.sl.lib.android.Activity.MyProgress;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.FileOperate;
import com.sl.lib.android.thumb.ImageUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论页面
 */
public class Library_ToRemark extends AbsBaseActivity{
    @BindView(R.id.uploadImage_0)
    RelativeLayout uploadImage_0;
    @BindView(R.id.uploadImage_1)
    RelativeLayout uploadImage_1;
    @BindView(R.id.uploadImage_2)
    RelativeLayout uploadImage_2;
    @BindView(R.id.uploadImage_3)
    RelativeLayout uploadImage_3;
    @BindView(R.id.orderRatingBar)
    protected CustomRatingBar orderRatingBar;
    @BindView(R.id.editText_ratingContent)
    protected EditText editText_ratingContent;
    @BindView(R.id.button_commitComment)
    protected Button button_commitComment;
    @BindView(R.id.linearLayout_addPictures)
    LinearLayout linearLayout_addPictures;

    @BindView(R.id.textView_bookName_InRemark) TextView textView_bookName_InRemark;

    @BindView(R.id.textView_bookAuthor_InRemark)
    TextView textView_bookAuthor_InRemark;

    @BindView(R.id.textView_createTime_InRemark) TextView textView_createTime_InRemark;

    @BindView(R.id.imageView_InRemark) ImageView imageView_InRemark;

    MyProgress myProgress;
    /**
     * Slots and arrImgUrl share indexes: arrImgUrl[i] holds the Base64 image shown in slot i, or
     * null.
     */
    RelativeLayout [] arrUploadImage;
    String [] arrImgUrl;
    String orderNo;
    String cachePath;
    /**
     * Only ever increases, in onActivityResult; once it reaches 4, further picks are ignored by
     * the guard there.
     */
    int currentImgNum = 0;  //记录当前放到哪个图片位置
    String borrowBookOrderId;
    String bookInfoId;
    @Override
    protected void initComponent() {
        setTop("评论", 0);
        Glide.with(getContext()).load(getIntent().getStringExtra("img")).into(imageView_InRemark);
        textView_bookName_InRemark.setText(getIntent().getStringExtra("bookName"));
        textView_bookAuthor_InRemark.setText(getIntent().getStringExtra("author"));
        textView_createTime_InRemark.setText("借阅时间 "+getIntent().getStringExtra("time"));
        borrowBookOrderId = getIntent().getStringExtra("borrowBookOrderId");
        bookInfoId = getIntent().getStringExtra("bookInfoId");
        button_commitComment.setOnClickListener(this);
        // The picker must have its loader before toListActivity runs; the loader field is set when
        // the object is constructed, so it is ready here.
        ISNav.getInstance().init(loader);
        initUploadImage();
    }


    ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    /**
     * 初始化上传图片
     */
    protected void initUploadImage() {
        // The order of this array fixes the fill order, and only slot 0 is visible at the start.
        arrUploadImage = new RelativeLayout[]{uploadImage_0, uploadImage_1, uploadImage_2, uploadImage_3};
        arrImgUrl=new String[arrUploadImage.length];
        for (int i = 0; i < arrUploadImage.length; i++) {
            arrUploadImage[i].setOnClickListener(this);
            if(i>0){
                arrUploadImage[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void addChildView(){
       relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView(){
        return getViewFromLayout(R.layout.library_remark);
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {

        dataModel().showSuccessMessage(jsonObject);
        finish();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.uploadImage_0:
            case R.id.uploadImage_1:
            case R.id.uploadImage_2:
            case R.id.uploadImage_3:
                // Any slot opens the picker, but the result always goes into slot currentImgNum,
                // not necessarily the one that was tapped.
                selectHeadPhoto();
                break;
            case R.id.button_commitComment:
                commitComment();
                break;
            case R.id.imageView_icon_left:
                finish();
                break;
        }
    }

    protected void commitComment() {
        // Only an exactly empty text is rejected; text made only of spaces passes.
        if (!editText_ratingContent.getText().toString().equals("")) {

                String imgUrl = "";
                // A comma goes before every non-empty entry except index 0; slots fill from 0 in
                // order, so slots 0 and 1 give "a,b", and no images give "".
                for (int i = 0; i < arrImgUrl.length; i++) {
                    if (arrImgUrl[i] != null && !arrImgUrl[i].equals("")) {
                        if (i != 0) {
                            imgUrl += ",";
                        }
                        imgUrl += arrImgUrl[i];
                    }
                }
                appAddComment(imgUrl);
        } else {
            AndroidUtil.showToast("请客官填写您的评价");
        }

    }

    private boolean checkImg() {

        // Returns true if any slot holds image data.
        boolean flag = false;
        for (String i : arrImgUrl) {
            if (i != null && !i.equals("")) {
                flag = true;
            }
        }

        return flag;
    }

    protected void appAddComment(String urlPaths) {
        params = new MRequestParams();
        params.put(dataModel().cc_borrowBookOrderId,borrowBookOrderId);
        params.put(dataModel().cc_userId,dataModel().user_id);
        params.put(dataModel().cc_bookInfoId,bookInfoId);
        params.put(dataModel().cc_bookCommentContent,editText_ratingContent.getText().toString());
        // The rating is truncated, so 3.5 stars is sent as 3.
        params.put(dataModel().cc_bookCommentStarLevel,(int)orderRatingBar.getRating());
        // The images parameter is left out entirely when no image was picked.
        if (!TextUtils.isEmpty(urlPaths)) {
            params.put( dataModel().cc_images,urlPaths);
        }
        // createOneComment works from the params field filled above.
        createOneComment();
    }

    @Override
    protected void barButtonClicked(int intFlag) {

    }



    private void selectHeadPhoto(){
        // Single pick, cropped to a 1:1 box and saved at 200x200.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                .title("选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(AndroidUtil.getColor(R.color.bookstore_common_red))
                .cropSize(1,1,200,200)	//裁剪框比例、裁剪生成图片大小,开启裁剪时有效
                .needCrop(true)	//开启裁剪
                .build();
        // Request code 0 is the value onActivityResult checks for.
        ISNav.getInstance().toListActivity(this, config, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The slot bound keeps a fifth result from indexing past the four slots.
        if (requestCode== 0 && resultCode == RESULT_OK && intent != null && currentImgNum < arrUploadImage.length) {
            ArrayList<String> list = intent.getStringArrayListExtra("result");
            Bitmap myBitmap = null;
            // With multiSelect off one path is expected; if several came back, only the last
            // bitmap would be kept.
            for (String path : list) {
                myBitmap = FileOperate.getBitmapfromFile(path);
            }
            ImageView imageView_addImage = arrUploadImage[currentImgNum].findViewById(R.id.imageView_addImage);
            imageView_addImage.setImageBitmap(myBitmap);

            arrImgUrl[currentImgNum]= ImageUtils.bitmap2Base64(myBitmap);

            currentImgNum += 1;
            // 4 is the slot count: after the fourth image there is no slot left to reveal.
            if (currentImgNum < 4) {
                arrUploadImage[currentImgNum].setVisibility(View.VISIBLE);  //再激活下一张图片
            }

        }
    }
}
