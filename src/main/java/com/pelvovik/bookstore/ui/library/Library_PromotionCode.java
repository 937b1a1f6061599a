/*
 * Shows a promotion screen for the current user. It holds a QR code of the user id, the baby's
 * name, class, kindergarten and portrait, and up to two advertisement images. initComponent binds
 * clicks on both ad views and sends one request, whose JsonCallBack hands the data object to
 * updateInfo. Tapping an ad opens a web page or a book detail screen, depending on its type. When
 * the book detail screen returns, this screen closes too.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.EncodingHandler;
import com.google.zxing.WriterException;
import com.sl.lib.android.view.CircularImage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Library_PromotionCode extends AbsBaseActivity {
    @BindView(R.id.imageView_promotionCode)
    ImageView imageView_promotionCode;
    @BindView(R.id.view7)
    CircularImage avatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.className)
    TextView className;

    @BindView(R.id.ad1)
    ImageView adImage1;
    @BindView(R.id.ad2)
    ImageView adImage2;

    /**
     * Ad views in display order; index i shows the i-th advertisement, so only the first two ads
     * get an image.
     */
    private ImageView[] adImageArr;
    /**
     * All advertisements from the latest response, including any beyond the two views; clickAd
     * reads from it by position.
     */
    private ArrayList<JSONObject> adList;

    @Override
    protected void initComponent() {
        setTop("二维码", 0);
        adImageArr = new ImageView[]{adImage1, adImage2};

        adImage1.setOnClickListener(this);
        adImage2.setOnClickListener(this);

        queryQrCodeAdvertisements();
    }


    private void queryQrCodeAdvertisements() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // The response is handled in this callback rather than in modelUpdate, which is left
        // empty.
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject pObject) throws JSONException {
                updateInfo(pObject.getJSONObject("data"));
            }
        };
        sendRequest("/app/queryQrCodeAdvertisements/v1", params);
    }

    private void updateInfo(JSONObject pObject) throws JSONException {
        if (pObject == null) return;
        try {
            // The QR code depends only on user_id and is drawn before any response field is read.
            // An encoding failure is only printed, and the rest still runs.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(String.valueOf(dataModel().user_id), 400);
            imageView_promotionCode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // getJSONObject throws JSONException when babyVo is missing, so such a response stops
        // before the names and ads are shown.
        JSONObject pBaByObj = pObject.getJSONObject("babyVo");
        if (pBaByObj == null) return;
        userName.setText(pBaByObj.getString("babyName"));
        className.setText(pBaByObj.getString("className") + " " + pBaByObj.getString("kindergartenName"));
        Glide.with(this).load(pBaByObj.getString("babyHeadPortrait")).into(avatar);

        JSONArray pAdArr = pObject.getJSONArray("Adverts");
        // A new list is made before the empty check, so ads from an earlier response can no longer
        // be clicked. With three ads, all three are stored but only the first two are shown.
        adList = new ArrayList<>();
        if (pAdArr == null || pAdArr.length() <= 0) return;
        for (int i = 0, len = pAdArr.length(); i < len; i++) {
            adList.add(pAdArr.getJSONObject(i));
            if (i < adImageArr.length) {
                Glide.with(this).load(pAdArr.getJSONObject(i).getString("advertisementImg")).into(adImageArr[i]);
            }
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_promotioncode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad1:
                clickAd(0);
                break;
            case R.id.ad2:
                clickAd(1);
                break;
            default:
                finish();
                break;
        }
    }

    private void clickAd(int pos) {
        try {
            // Guards taps on a view without an ad: with one ad, tapping ad2 gives pos 1, which is
            // not below size 1, so nothing happens.
            if (adList == null || pos >= adList.size()) return;
            JSONObject pAdObj = adList.get(pos);
            //跳转类型(2:跳转图书详情,3:跳转网页)
            int advertisementType = pAdObj.getInt("advertisementType");
            switch (advertisementType) {
                case 3:
                    startActivity(new Intent(this, Home_Web.class)
                            .putExtra("carouselContent", pAdObj.getString("advertisementContent")));
                    break;
                case 2:
                    Intent intent = new Intent(this, Book_Detail.class);
                    // advertisementContent is read as an int book id here but as a string for web
                    // ads. Any JSON error in this block is ignored without a message.
                    intent.putExtra("bookInfoId", pAdObj.getInt("advertisementContent"));
                    startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the book detail launch uses this request code, so returning from it with any result
        // closes this screen.
        if (requestCode == dataModel().arrActivityRequest[7]) {
            finish();
        }
    }

    @Override
    public void modelUpdate(JSONObject pJsonObject) {

    }

    @Override
    protected void barButtonClicked(int tag) {

    }

}
