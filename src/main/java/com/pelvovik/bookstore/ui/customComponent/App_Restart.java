/*
 * Shows the server's boot-page advert for an app that is already running, using the same layout
 * and flow as the start-up screen but a different endpoint. Unlike the start-up screen, it never
 * opens the tab screen or the guide on its own. With no advert, on skip, on timeout, on a bad
 * response and for action type 4, it only calls finish() and closes itself without starting
 * another screen. Only action types 2 and 3 start a new screen before finishing. A 5-second
 * handler message ends the advert unless skip or a tap removes it first.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.sl.lib.android.Activity.MAbsActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class App_Restart extends MAbsActivity {
    ImageView imageView_advertisement;
    /**
     * The same what value is used to post and to cancel the auto-close message.
     */
    int messageFlag = 1;
    /**
     * Null until showAdvertise runs, which happens only when an advert was read.
     */
    Handler handler;
    JSONObject data;
    Button button_skipAdvertise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, so the advert or start image covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageView_advertisement = findViewById(R.id.imageView_advertisement);
        getAppBootPageInfo();
        button_skipAdvertise = this.findViewById(R.id.button_skipAdvertise);
    }

    @Override
    public int getContentView() {
        // Reuses the start-up screen's layout, so the same view ids are found in onCreate.
        return R.layout.app_launch;
    }

    private void getAppBootPageInfo() {
        HttpUtil.post("http://kids-server.example/appBootPage/getAppBootPageInfo", new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                // optJSONObject yields null when "data" is missing, JSON null or not an object, so
                // all three cases take the no-advert branch.
                data = json.optJSONObject("data");
                if (data == null) {
//                    没拿到广告图
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After 1500 ms the start image is set and the screen closes
                            // immediately.
                            imageView_advertisement.setImageResource(R.mipmap.start);
                            finish();
                        }
                    }, 1500);

                } else {
//                    拿到广告图
//                    bootPageUrl：广告图片路径（不为空）
//                    bootPageActionType：拉起类型
//                    bootPageActionContent：拉起内容：2：绘本info  3：网页 4：隐藏功能（启动/指定某个tab）

                    try {
                        Log.d("aa", data.getString("bootPageUrl"));
                        button_skipAdvertise.setVisibility(View.VISIBLE);
                        // Skip cancels the auto-close message and closes the screen.
                        button_skipAdvertise.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                handler.removeMessages(messageFlag);
                                finish();
                            }
                        });
                        // The image loads asynchronously; the countdown starts without waiting for
                        // it.
                        Glide.with(getContext())
                                .load(data.getString("bootPageUrl"))
                                .into(imageView_advertisement);
                        addListener();
                        showAdvertise();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing key closes the screen instead of showing an advert without a
                        // URL or an action.
                        finish();
                    }
                }
            }
        });
    }

    private void showAdvertise() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == messageFlag) {
                    // Removing the message that is being handled changes nothing further; the
                    // screen just closes.
                    handler.removeMessages(messageFlag);
                    finish();
                }
                return true;
            }
        });
        // The advert stays up for at most 5000 ms.
        handler.sendEmptyMessageDelayed(messageFlag, 5000);
    }

    /**
     * Uses the same action types as at start-up: 2 opens Book_Detail with the converted
     * bookInfoId, 3 opens the URL in one of two web activities, 4 only closes this screen. Unknown
     * types leave the countdown running.
     */
    private void addListener() {
        imageView_advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int bootPageActionType = data.getInt("bootPageActionType");
//                    2：绘本info  3：网页 4：隐藏功能（启动/指定某个tab）
                    switch (bootPageActionType) {
                        case 2:
                            handler.removeMessages(messageFlag);
                            startActivity(new Intent(getContext(), Book_Detail.class)
                                    .putExtra("bookInfoId", AndroidUtil.string2int(data.getString("bootPageActionContent"))));
                            finish();
                            break;
                        case 3:
                            handler.removeMessages(messageFlag);
                            String url = data.getString("bootPageActionContent");
                            // URLs containing the checked substring go to YouZanActivity and all
                            // others go to Home_Web, under the "carouselContent" extra.
                            if (url.contains("youzan")) {
                                startActivity(new Intent(getContext(), YouZanActivity.class)
                                        .putExtra("carouselContent", url));
                            } else {
                                startActivity(new Intent(getContext(), Home_Web.class)
                                        .putExtra("carouselContent", url));
                            }
                            finish();
                            break;
                        case 4:
                            handler.removeMessages(messageFlag);
                            finish();

                            break;
                    }
                } catch (JSONException e) {

                }
            }
        });
    }
}
