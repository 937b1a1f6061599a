/*
 * Base screen for the bookstore activities: onCreate looks up the shared header views, lets the
 * subclass build its components and child views, and keeps an InnerRecevier registered for the
 * close-system-dialogs broadcast until onDestroy. Subclasses choose a header style through one of
 * the setTop overloads, each writing visibility, images, colours and click listeners on those
 * views. Three of the overloads also obtain the content view from initContainerView and bind it
 * with ButterKnife. Header clicks reach this activity's onClick, which subclasses override. Login
 * gating goes through isNeedLogin and goToLogin, and onRestart may launch App_Restart when a
 * stored flag is set.
 */
package com.pelvovik.bookstore.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvovik.bookstore.InnerRecevier;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.AbsNetActivity;
import com.pelvovik.bookstore.ui.customComponent.App_Restart;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.sl.lib.android.data.SP;
import com.socks.library.KLog;

import org.joda.time.DateTime;

/**
 * Every header listener registered below is this activity, so a subclass tells the clicked view
 * apart by comparing it with these protected fields inside its own onClick.
 */
public abstract class AbsBaseActivity extends AbsNetActivity implements View.OnClickListener {
    protected RelativeLayout relativeLayout_base_top;
    /**
     * Container that getViewFromLayout uses as the parent when it resolves layout params for the
     * inflated child content.
     */
    protected RelativeLayout relativeLayout_base_middle;
    protected TextView textView_label_topLeft;
    protected ImageView imageView_icon_left;
    protected LinearLayout linearLayout_top_search;
    protected EditText editText_top_search;
    protected TextView textView_option_topSearch;
    protected ImageView imageView_magnifyingGlass;
    protected TextView textView_label_topMiddle;
    protected TextView textView_label_topRight;
    protected ImageView imageView_icon_topMiddle;
    /**
     * Holds the content view that initContainerView returned in the latest setTop call that builds
     * content, and is the target that ButterKnife binds against.
     */
    protected View view;
    boolean isCurrentRunningForeground = true;
    /**
     * Kept so subclasses can read the restore bundle after onCreate has returned.
     */
    Bundle savedInstanceState;
    protected ImageView imageView_icon_right;
    protected ImageView imageView_icon_secondRight;
    /**
     * Created and registered in onCreate, then unregistered in onDestroy, so the field must still
     * hold the same instance at teardown.
     */
    private InnerRecevier receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on KLog output before any subclass hook can log.
        KLog.init(true);
        this.savedInstanceState = savedInstanceState;
        // These lookups expect the base layout with these ids to be in place once super.onCreate
        // returns; otherwise every header field is null and the setTop calls fail.
        relativeLayout_base_top = (RelativeLayout) findViewById(R.id.relativeLayout_base_top);
        relativeLayout_base_middle = (RelativeLayout) findViewById(R.id.relativeLayout_base_middle);

        linearLayout_top_search = (LinearLayout) findViewById(R.id.linearLayout_top_search);
        imageView_icon_left = (ImageView) findViewById(R.id.imageView_icon_left);
        imageView_icon_right = (ImageView) findViewById(R.id.imageView_icon_right);
        imageView_icon_secondRight = (ImageView) findViewById(R.id.imageView_icon_secondRight);
        textView_label_topLeft = (TextView) findViewById(R.id.textView_label_topLeft);
        textView_label_topMiddle = (TextView) findViewById(R.id.textView_label_topMiddle);
        imageView_icon_topMiddle = (ImageView) findViewById(R.id.imageView_icon_topMiddle);
        textView_label_topRight = (TextView) findViewById(R.id.textView_label_topRight);
        editText_top_search = (EditText) findViewById(R.id.editText_top_search);
        textView_option_topSearch = (TextView) findViewById(R.id.textView_option_topSearch);
        imageView_magnifyingGlass = (ImageView) findViewById(R.id.imageView_magnifyingGlass);

        // Runs after all header fields are assigned, so initComponent and addChildView, called in
        // that order, can already call setTop.
        initComponent();
        addChildView();
        receiver = new InnerRecevier();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //注册广播和广播接收器
        this.registerReceiver(receiver, intentFilter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate; the receiver is released before the superclass
        // runs its own teardown.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        String time = new DateTime().toString();
    }


    /**
     * Called from onCreate right after the header views are found.
     */
    protected abstract void initComponent();

    /**
     * Called from onCreate right after initComponent.
     */
    protected abstract void addChildView();

    /**
     * Called by three setTop overloads, whose result is stored in view and then bound with
     * ButterKnife.
     */
    protected abstract View initContainerView();

    protected abstract void barButtonClicked(int mode);

    @Override
    public int getContentView() {
        return R.layout.bookstore_baselayout;
    }

    // 定位 + 搜索 + 扫码的顶部栏，showMessageIcon 为 true 时显示消息图标
    protected void setTop(boolean showMessageIcon, String cityName) {
        textView_label_topMiddle.setVisibility(View.GONE);
        textView_label_topRight.setVisibility(View.GONE);
        imageView_icon_right.setVisibility(View.VISIBLE);
        imageView_icon_secondRight.setVisibility(View.VISIBLE);
        imageView_icon_left.setVisibility(View.VISIBLE);
        textView_label_topLeft.setVisibility(View.VISIBLE);
        linearLayout_top_search.setVisibility(View.VISIBLE);
        relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
        imageView_icon_left.setImageResource(R.mipmap.icon_location);
        imageView_icon_right.setImageResource(R.mipmap.icon_barcode);
        if (showMessageIcon) {
            imageView_icon_secondRight.setImageResource(R.mipmap.icon_message);
        }
        textView_label_topLeft.setTextColor(Color.WHITE);
        textView_label_topLeft.setText(cityName);
        // The prompt is placed as real text rather than a hint, so reading the field returns this
        // string until the user edits it.
        editText_top_search.setText("搜索书名/作者/关键字");
        textView_label_topLeft.setOnClickListener(this);
        imageView_icon_left.setOnClickListener(this);
        imageView_icon_secondRight.setOnClickListener(this);
    }

    // 定位 + 场馆搜索的顶部栏
    protected void setTop() {
        textView_label_topMiddle.setVisibility(View.GONE);
        textView_label_topRight.setVisibility(View.GONE);
        imageView_icon_right.setVisibility(View.GONE);
        imageView_icon_secondRight.setVisibility(View.VISIBLE);
        imageView_icon_left.setVisibility(View.VISIBLE);
        textView_label_topLeft.setVisibility(View.VISIBLE);
        linearLayout_top_search.setVisibility(View.VISIBLE);
        relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
        imageView_icon_left.setImageResource(R.mipmap.icon_location);
        imageView_icon_secondRight.setImageResource(R.mipmap.icon_message);
        textView_label_topLeft.setTextColor(Color.WHITE);
        textView_label_topLeft.setText(dataModel().cityName_child);
        editText_top_search.setText("搜索场馆/关键字");
        textView_label_topLeft.setOnClickListener(this);
        imageView_icon_left.setOnClickListener(this);
        imageView_icon_secondRight.setOnClickListener(this);
    }

    /**
     * Centred title with a location icon beside it and a settings-style left icon; the search bar
     * is only INVISIBLE, so it still keeps its space in the header.
     */
    protected void setTop(String title) {
        textView_label_topLeft.setVisibility(View.INVISIBLE);
        imageView_icon_secondRight.setVisibility(View.VISIBLE);
        linearLayout_top_search.setVisibility(View.INVISIBLE);
        textView_label_topRight.setVisibility(View.GONE);
        imageView_icon_left.setVisibility(View.VISIBLE);
        imageView_icon_right.setVisibility(View.GONE);
        textView_label_topMiddle.setVisibility(View.VISIBLE);
        imageView_icon_topMiddle.setVisibility(View.VISIBLE);
        imageView_icon_topMiddle.setBackgroundResource(R.mipmap.icon_location);
        relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
        imageView_icon_left.setImageResource(R.mipmap.icon_whiteset);

        textView_label_topMiddle.setTextColor(Color.WHITE);
        textView_label_topMiddle.setText(title);
        imageView_icon_left.setOnClickListener(this);
        imageView_icon_right.setOnClickListener(this);
    }

    /**
     * Text-only header: only the middle and right labels stay visible. This overload attaches no
     * click listeners and does not build the content view, so the caller inflates and binds its
     * own content.
     */
    protected void setTop(String title, String rightTitle) {
        //    隐藏控件
        imageView_icon_left.setVisibility(View.GONE);
        imageView_icon_right.setVisibility(View.GONE);
        textView_label_topLeft.setVisibility(View.GONE);
        imageView_icon_secondRight.setVisibility(View.GONE);
        linearLayout_top_search.setVisibility(View.GONE);

        textView_label_topMiddle.setVisibility(View.VISIBLE);
        textView_label_topRight.setVisibility(View.VISIBLE);
        imageView_icon_topMiddle.setVisibility(View.GONE);
//        设置颜色和标题
        relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
        textView_label_topMiddle.setTextColor(Color.WHITE);
        textView_label_topMiddle.setText(title);
        textView_label_topRight.setTextColor(Color.WHITE);
        textView_label_topRight.setText(rightTitle);
    }

    /**
     * Search header with a back icon, a category option label reading 图书 and a 搜索 action on the
     * right. The back icon, the dropdown icon, the option label and the right label all report to
     * onClick.
     */
    protected void setTop(int mode, String title, boolean isNotUseSuper) {
        textView_label_topLeft.setVisibility(View.INVISIBLE);
        imageView_icon_secondRight.setVisibility(View.GONE);
        imageView_icon_right.setVisibility(View.GONE);
        textView_label_topMiddle.setVisibility(View.GONE);
        imageView_icon_topMiddle.setVisibility(View.GONE);
        imageView_icon_left.setVisibility(View.VISIBLE);
        linearLayout_top_search.setVisibility(View.VISIBLE);
        textView_label_topRight.setVisibility(View.VISIBLE);
        textView_option_topSearch.setVisibility(View.VISIBLE);
        relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
        imageView_magnifyingGlass.setImageResource(R.mipmap.icon_dropdown_red);
        textView_label_topLeft.setText("a");
        textView_label_topRight.setText("搜索");
        textView_option_topSearch.setText("图书");
        textView_option_topSearch.setTextColor(getResources().getColor(R.color.bookstore_common_red));
        imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
        imageView_icon_left.setOnClickListener(this);
        imageView_magnifyingGlass.setOnClickListener(this);
        textView_label_topRight.setOnClickListener(this);
        textView_option_topSearch.setOnClickListener(this);


        // The content view is assigned before binding, because ButterKnife looks up the annotated
        // views inside it.
        view = initContainerView();
        ButterKnife.bind(this, view);
    }

    /**
     * Header style chosen by mode. The small codes 0 to 7, 10, -100, -200 and -300 pick fixed
     * styles; any other value goes to default and is used as the right icon's drawable resource,
     * on a white bar with a black back icon. Android resource ids are large positive numbers, so
     * passing R.mipmap.x reaches default instead of a case.
     */
    protected void setTop(String title, int mode) {
        // These four writes apply to every mode; individual cases may override some of them, as
        // mode 4 shows the search bar again.
        textView_label_topLeft.setVisibility(View.INVISIBLE);
        imageView_icon_secondRight.setVisibility(View.INVISIBLE);
        linearLayout_top_search.setVisibility(View.INVISIBLE);
        imageView_icon_topMiddle.setVisibility(View.GONE);

        switch (mode) {
            // Plain back-plus-title header on the red bar.
            case 0:
                textView_label_topRight.setVisibility(View.GONE);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                imageView_icon_right.setVisibility(View.GONE);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            // Adds a clickable right label reading 添加宝宝, with trailing spaces kept for padding.
            case 1:
                imageView_icon_secondRight.setVisibility(View.GONE);
                textView_label_topRight.setVisibility(View.VISIBLE);
                textView_label_topRight.setText("添加宝宝  ");
                textView_label_topRight.setOnClickListener(this);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                imageView_icon_right.setVisibility(View.GONE);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            case 2:
                textView_label_topRight.setVisibility(View.INVISIBLE);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            // Mode 3 leaves right-label visibility as it was and only sets its text to 完成 and a
            // listener.
            case 3:
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                textView_label_topRight.setTextColor(Color.WHITE);
                textView_label_topRight.setText("完成");
                textView_label_topRight.setOnClickListener(this);
                break;
            // Hides the title and shows the search bar, using a real hint here, unlike the first
            // two overloads.
            case 4:
                imageView_icon_right.setVisibility(View.GONE);
                textView_label_topMiddle.setVisibility(View.GONE);
                imageView_icon_secondRight.setVisibility(View.GONE);
                linearLayout_top_search.setVisibility(View.VISIBLE);
                textView_label_topRight.setVisibility(View.VISIBLE);
                textView_label_topRight.setText("搜索");
                editText_top_search.setHint("搜索场馆/关键字");
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                break;
            // White bar variant: black back icon and black title.
            case 5:
                imageView_icon_right.setVisibility(View.GONE);
                relativeLayout_base_top.setBackgroundColor(Color.WHITE);
                imageView_icon_left.setImageResource(R.mipmap.icon_back_black);
                textView_label_topMiddle.setTextColor(Color.BLACK);
                break;
            // White bar with a clickable 发布 label on the right.
            case 6:
                relativeLayout_base_top.setBackgroundColor(Color.WHITE);
                imageView_icon_left.setImageResource(R.mipmap.icon_back_black);
                textView_label_topMiddle.setTextColor(Color.BLACK);
                textView_label_topRight.setTextColor(Color.BLACK);
                textView_label_topRight.setText("发布");
                textView_label_topRight.setOnClickListener(this);
                break;
            // Share icon plus a favourite icon, both clickable.
            case -100:
                textView_label_topRight.setVisibility(View.GONE);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                imageView_icon_right.setImageResource(R.mipmap.icon_fenxiang);
                imageView_icon_right.setVisibility(View.VISIBLE);
                imageView_icon_secondRight.setImageResource(R.mipmap.icon_shoucang_zhengchang);
                imageView_icon_secondRight.setVisibility(View.VISIBLE);
                imageView_icon_right.setOnClickListener(this);
                imageView_icon_secondRight.setOnClickListener(this);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            // Modes -200 and -300 set the same state: a share icon only.
            case -200:
                textView_label_topRight.setVisibility(View.GONE);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                imageView_icon_right.setImageResource(R.mipmap.icon_fenxiang);
                imageView_icon_right.setVisibility(View.VISIBLE);
                imageView_icon_right.setOnClickListener(this);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            case -300:
                textView_label_topRight.setVisibility(View.GONE);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                imageView_icon_right.setImageResource(R.mipmap.icon_fenxiang);
                imageView_icon_right.setVisibility(View.VISIBLE);
                imageView_icon_right.setOnClickListener(this);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            // Same layout as mode 1 but with the label 账户明细.
            case 10:
                imageView_icon_secondRight.setVisibility(View.GONE);
                textView_label_topRight.setVisibility(View.VISIBLE);
                textView_label_topRight.setText("账户明细  ");
                textView_label_topRight.setOnClickListener(this);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_back_white);
                imageView_icon_right.setVisibility(View.GONE);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            // The left image is set and then hidden, so this header shows only the title.
            case 7://取消订场
                textView_label_topRight.setVisibility(View.GONE);
                relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
                imageView_icon_left.setImageResource(R.mipmap.icon_bookseat_cancel);
                imageView_icon_left.setVisibility(View.GONE);
                imageView_icon_right.setVisibility(View.GONE);
                textView_label_topMiddle.setTextColor(Color.WHITE);
                break;
            default:
                relativeLayout_base_top.setBackgroundColor(Color.WHITE);
                imageView_icon_left.setImageResource(R.mipmap.icon_back_black);
                imageView_icon_right.setImageResource(mode);
                imageView_icon_right.setOnClickListener(this);
                textView_label_topMiddle.setTextColor(Color.BLACK);
                break;
        }
        // Applied after the switch in every mode, including mode 7 where the left icon is hidden.
        imageView_icon_left.setOnClickListener(this);
        // The title is written last, so no case has to set it.
        textView_label_topMiddle.setText(title);
        view = initContainerView();
        ButterKnife.bind(this, view);
    }


    /**
     * Back-arrow header with the search bar. The top-left label is written twice, and the later
     * VISIBLE write is the one that takes effect.
     */
    protected void setTop(boolean needValidateLogin) {
        textView_label_topLeft.setVisibility(View.INVISIBLE);
        textView_label_topMiddle.setVisibility(View.GONE);
        textView_label_topRight.setVisibility(View.GONE);
        imageView_icon_right.setVisibility(View.GONE);
        imageView_icon_secondRight.setVisibility(View.GONE);

        imageView_icon_left.setVisibility(View.VISIBLE);
        textView_label_topLeft.setVisibility(View.VISIBLE);
        linearLayout_top_search.setVisibility(View.VISIBLE);
        relativeLayout_base_top.setBackgroundColor(getResources().getColor(R.color.bookstore_common_red));
        imageView_icon_left.setImageResource(R.mipmap.icon_back_white);

        imageView_icon_left.setOnClickListener(this);
        // Builds and binds the content view, as the other two content-building overloads do.
        view = initContainerView();
        ButterKnife.bind(this, view);
    }


    @Override
    public View getViewFromLayout(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(layoutResID, relativeLayout_base_middle, false);
    }

    public void goToLogin() {
        // The rolling view is optional on the data model, so it is paused only when one exists.
        if (dataModel().rollingView != null) {
            dataModel().rollingView.pause();
        }
        // Started for a result, so the login outcome returns to onActivityResult with the request
        // code kept at index 9 of arrActivityRequest.
        startActivityForResult(new Intent(this, MyCenter_Login.class), dataModel().arrActivityRequest[9]);
    }

    /**
     * Returns true when the user is not logged in and has already been sent to the login screen,
     * so callers should abandon their action on true; returns false when a login is already
     * recorded.
     */
    public boolean isNeedLogin() {
        if (dataModel().isLogined() == false) {//无记录，则已跳转到登录页面
            goToLogin();
            return true;
        }
        return false;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Any value other than 1 leaves the screen as it is.
        int tag = new SP().getInt(R.string.SP_Advertising);
        if (tag == 1) {
            // The flag is cleared before the restart screen starts, so a later onRestart without a
            // fresh flag does not launch it again.
            new SP().putInt(R.string.SP_Advertising, 0).commit();
            Intent intent = new Intent(getContext(), App_Restart.class);
            startActivity(intent);
        }
    }
}
