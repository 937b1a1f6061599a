/*
 * Provides a title bar with a home button holding an icon and a left title, plus a centre title
 * and a right title. onCreate looks up these views, then sets mPaddingTop, the dp offset used for
 * content, and on KitKat and later the bar height. Setters show a view whenever they give it text
 * or an image. The home button stays visible while its icon or left title is visible. Clicks on
 * the home button and the right title go to onTitleItemClick, which subclasses override.
 */
package com.sl.lib.android.Activity.mbar;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.lib.R;
import com.sl.lib.android.Activity.MAbsActivity;
import com.sl.lib.android.AndroidUtil;

public class MyBarActivity extends MAbsActivity {
    private RelativeLayout mTitleRoot;
    //title
    private TextView mTitle;
    private TextView mLeftTitle;
    private TextView mRightTitle;
    private ImageView mIco;
    private RelativeLayout mHomeBtn;

    /**
     * Top offset in dp for content below the bar: 80 on KitKat and later, else 55.
     */
    protected int mPaddingTop;

    //图标与左标题的显示状态，任一显示时显示返回按钮
    private boolean[] mHomeBtnEnable = {false, false};

    @Override
    public int getContentView() {
        return R.layout.ios_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initTitleHeight, so mPaddingTop is still 0 inside any initView
        // override.
        initView();
        initTitleHeight();
    }

    protected void initView(){
        mHomeBtn = (RelativeLayout) findViewById(R.id.ios_bar_home_btn);
        mTitleRoot = (RelativeLayout)findViewById(R.id.ios_bar_root);
        mTitle = (TextView) findViewById(R.id.ios_bar_title);
        mLeftTitle = (TextView) findViewById(R.id.ios_bar_left_title);
        mRightTitle = (TextView) findViewById(R.id.ios_bar_right_title);
        mIco = (ImageView) findViewById(R.id.ios_bar_ico);
        mRightTitle.setOnClickListener(onClickListener);
        mHomeBtn.setOnClickListener(onClickListener);
    }

    public void initTitleHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the bar is set to 80 dp; on older versions its layout height is
            // left as it is.
            mPaddingTop = 80;
            setTitleHeight(80);
        } else {
            mPaddingTop = 55;
        }
    }

    public void setTitleBackground(int resId) {
        mTitleRoot.setBackgroundResource(resId);
    }

    public void setTitleHeight(int h) {
        // Changes the layout params in place; h is in dp and is converted with AndroidUtil.dip2px.
        mTitleRoot.getLayoutParams().height = AndroidUtil.dip2px(h);
    }

    public void setIco(int resId) {
        setIcoEnable(true);
        mIco.setImageResource(resId);
    }

    public void setIcoEnable(boolean enable) {
        setViewEnable(mIco, enable);
        mHomeBtnEnable[0] = enable;
        setHomeBtnEnable();
    }

    private void setHomeBtnEnable() {
        if (mHomeBtnEnable[0] || mHomeBtnEnable[1]) {
            setViewEnable(mHomeBtn, true);
        } else {
            setViewEnable(mHomeBtn, false);
        }
    }

    public void setIcoSize(int width, int height) {
        mIco.getLayoutParams().width = AndroidUtil.dip2px(width);
        mIco.getLayoutParams().height = AndroidUtil.dip2px(height);
    }

    public void setIcoRatote(float angle) {
        // Rotation is skipped while the icon is not visible, so drawer slides leave a hidden icon
        // unchanged.
        if (mIco.getVisibility() == View.VISIBLE) {
            mIco.setRotation(angle);
        }
    }

    public View getIco() {
        return mIco;
    }

    public void setTitle(String title) {
        setViewText(mTitle, title);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the resource to text and shows the title view, as the String overload also
        // does.
        setViewText(mTitle, getString(resId));
    }

    public void setTitleEnable(boolean enable) {
        setViewEnable(mTitle, enable);
    }

    @Override
    public void setTitleColor(int color) {
        mTitle.setTextColor(AndroidUtil.getColor(color));
    }

    public void setLeftTitle(String str) {
        setLeftTitleEnable(true);
        setViewText(mLeftTitle, str);
    }

    public void setLeftTitle(int resId) {
        setLeftTitleEnable(true);
        setViewText(mLeftTitle, getString(resId));
    }

    public void setLeftTitle(Spannable str) {
        setLeftTitleEnable(true);
        mLeftTitle.setText(str);
    }

    public void setLeftTitleEnable(boolean enable) {
        setViewEnable(mLeftTitle, enable);
        mHomeBtnEnable[1] = enable;
        setHomeBtnEnable();
    }

    public void setLeftTitleColor(int color) {
        mLeftTitle.setTextColor(AndroidUtil.getColor(color));
    }

    public void setRightTitle(String str) {
        setViewText(mRightTitle, str);
    }

    public void setRightTitle(int resId) {
        setViewText(mRightTitle, getString(resId));
    }

    /**
     * A non-null listener replaces the one set in initView, so clicks on the right title then no
     * longer reach onTitleItemClick.
     */
    public void setRightTitle(int resId, View.OnClickListener rightListener) {
        setViewText(mRightTitle, getString(resId));
        if (rightListener != null) {
            mRightTitle.setOnClickListener(rightListener);
        }
    }

    public void setRightTitleEnable(boolean enable) {
        setViewEnable(mRightTitle, enable);
    }

    public void setRightTitleColor(int color) {
        mRightTitle.setTextColor(AndroidUtil.getColor(color));
    }

    /**
     * Switches only between VISIBLE and GONE; a view that is INVISIBLE stays INVISIBLE for either
     * value.
     */
    private void setViewEnable(View v, boolean show) {
        if (show) {
            if (v.getVisibility() == View.GONE) {
                v.setVisibility(View.VISIBLE);
            }
        } else {
            if (v.getVisibility() == View.VISIBLE) {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void setViewText(TextView v, String str) {
        setViewEnable(v, true);
        v.setText(str);
    }

    /**
     * Empty by default; it receives clicks on the home button and the right title.
     */
    protected void onTitleItemClick(View v) {

    }

    @Override
    protected boolean noBar() {
        return false;
    }

    /**
     * Created at field initialization, before onCreate runs, so initView can attach it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onTitleItemClick(v);
        }
    };
}
