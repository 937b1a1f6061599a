/*
 * Runs the bookstore's main tab screen: a bottom bar of four tabs, a top tab row, and two
 * secondary strips (two search-book tabs and three filter tabs) over one content area. The
 * selected indices live in dataModel(), and barButtonClicked ignores its argument, so tab clicks,
 * activity results and later modelUpdate steps all just set those indices and call it;
 * getChildView then builds the matching IPage and swaps its view in. Startup is staged: onCreate
 * sets requestStep 10, modelUpdate moves to step 20 and calls getUsableArea, and step 20 sets the
 * city name, wires the tab views and shows the first page. Responses for any other step go to the
 * current page.
 */
package com.pelvovik.bookstore.ui;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.MyPage;
import com.pelvovik.bookstore.ui.book.City_Filter;
import com.pelvovik.bookstore.ui.book.Classify_Left;
import com.pelvovik.bookstore.ui.book.Classify_Right;
import com.pelvovik.bookstore.ui.book.Home_Filter;
import com.pelvovik.bookstore.ui.book.Home_Index;
import com.pelvovik.bookstore.ui.book.Home_Message;
import com.pelvovik.bookstore.ui.book.Home_News;
import com.pelvovik.bookstore.ui.book.Home_Search;
import com.pelvovik.bookstore.ui.borrowCar.Borrow_Car;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Base;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Set;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.SP;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseTabActivity extends AbsBaseActivity implements TextView.OnEditorActionListener {
    /**
     * Each bottom-tab array is indexed by tab position 0..3 and filled by initButtonSrc. Until
     * that runs they are null, so bottomTabClicked and onActivityResult need it to have run first.
     */
    int[] arrImageViewID_bottomTab;
    int[] arrRelativeLayoutID_bottomTab;
    RelativeLayout[] arrRelativeLayout_bottomTab;//4个
    ImageView[] arrImageView_bottomTab;
    TextView[] arrTextView_bottomTab;
    int[] arrTextViewID_bottomTab;

    int[] arrImageViewID_topTab;
    int[] arrRelativeLayoutID_topTab;
    RelativeLayout[] arrRelativeLayout_topTab;//4个
    TextView[] arrTextView_topTab;
    ImageView[] arrImageView_topTab;
    int[] arrTextViewID_topTab;

    /**
     * Index 0 is the left text and 1 the right text. The position matches
     * dataModel().searchBookTabIndex.
     */
    TextView[] arrTextView_searchBook;//2个

    TextView[] arrTextView_filterBookTab;//3个
    int[] arrTextViewID_filterBookTab;//3个

    int[] arrRelativeLayoutID_childTab;
    int[] arrImageViewID_childTab;
    int[] arrTextViewID_childTab;


    ArrayList<HashMap> arrayList_area = new ArrayList<>();
    long currentTime = 0;
    /**
     * One row per bottom tab; column 0 is the selected icon and column 1 the normal icon. Example:
     * tab 2 selected gives icon_car_select, and tab 0 gets icon_home_nor.
     */
    int[][] arrImageSrc = {
            {R.mipmap.icon_home_select, R.mipmap.icon_home_nor},
            {R.mipmap.icon_child_select, R.mipmap.icon_child_nor},
            {R.mipmap.icon_car_select, R.mipmap.icon_car_nor},
            {R.mipmap.icon_my_select, R.mipmap.icon_my_nor},
    };
    @BindView(R.id.linearLayout_baseTab_topTab)
    LinearLayout linearLayout_baseTab_topTab;

    @BindView(R.id.linearLayout_baseTab_searchBookTab)
    LinearLayout linearLayout_baseTab_searchBookTab;

    @BindView(R.id.linearLayout_baseTab_filterBookTab)
    LinearLayout linearLayout_baseTab_filterBookTab;

    @BindView(R.id.linearLayout_baseTab_content)
    LinearLayout linearLayout_baseTab_content;
    int currentVersion;
    IPage iPage;
    ProgressDialog mapDialog;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies a stored member id into dataModel() only when it is non-zero, so a 0 in SP leaves
        // the existing user_id alone.
        if (new SP().getInt(R.string.SP_MemberId) != 0) {
            dataModel().user_id = new SP().getInt(R.string.SP_MemberId);
        }

        // These listeners route to onClick below.
        linearLayout_top_search.setOnClickListener(this);
        editText_top_search.setOnClickListener(this);

        imageView_icon_secondRight.setOnClickListener(this);
        imageView_icon_right.setOnClickListener(this);
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // Step 10 has to be set before getIdsByUserId, because modelUpdate picks its branch from
        // requestStep and step 10 is what leads on to getUsableArea.
        dataModel().requestStep = 10;
        getIdsByUserId();
        // The helper gets the second-right icon and follows this activity's lifecycle through
        // onResume, onStop and onDestroy.
        messageHelper = new MessageHelper(imageView_icon_secondRight);
    }

    private MessageHelper messageHelper;

    /**
     * Scans every area and copies into cityName_book the name of the area whose id equals
     * area_Id_bookStore. If nothing matches, the old name stays. If ids repeat, the last match
     * wins. Example: with area_Id_bookStore 3 and entries {1,"A"},{3,"B"}, cityName_book becomes
     * "B".
     */
    private void resetAreaList(JSONArray data) throws JSONException {
        for (int i = 0; i < data.length(); i++) {
            int cc_areaId = data.getJSONObject(i).getInt(dataModel().cc_areaId);
            if (dataModel().area_Id_bookStore == cc_areaId) {
                dataModel().cityName_book = data.getJSONObject(i).getString(dataModel().cc_areaName);

            }
        }
    }

    /**
     * Queues an APK download into the public Downloads folder as bookstore.apk, with a
     * notification that stays visible after it completes. The id from enqueue is stored under the
     * SP key "apk".
     */
    private void intoDownloadManager() {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri apk_url = Uri.parse("https://www.bookstore.example/apk/mcapp.apk");
        DownloadManager.Request apk_request = new DownloadManager.Request(apk_url);
        apk_request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "bookstore.apk");
        apk_request.setDescription("书店新版本下载");
        apk_request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        apk_request.setMimeType("application/vnd.android.package-archive");
        apk_request.allowScanningByMediaScanner();
        apk_request.setVisibleInDownloadsUi(true);
        long downloadId = dm.enqueue(apk_request);
        SP spApk = new SP();
        // commit writes the id at once rather than in the background.
        spApk.putLong("apk", downloadId).commit();
    }

    /**
     * Must run after ButterKnife has bound the base_tab view, since it looks up views by id. It
     * fills the view arrays for both tab rows, then attaches click handlers to the bottom, top,
     * search-book and filter tabs.
     */
    private void initButtonSrc() {
        arrTextViewID_bottomTab = new int[]{
                R.id.textView_baseTab_0,
                R.id.textView_baseTab_1,
                R.id.textView_baseTab_2,
                R.id.textView_baseTab_3
        };
        arrImageViewID_bottomTab = new int[]{
                R.id.imageView_baseTab_0,
                R.id.imageView_baseTab_1,
                R.id.imageView_baseTab_2,
                R.id.imageView_baseTab_3,
        };
        arrRelativeLayoutID_bottomTab = new int[]{
                R.id.relativeLayout_baseTab_0,
                R.id.relativeLayout_baseTab_1,
                R.id.relativeLayout_baseTab_2,
                R.id.relativeLayout_baseTab_3,
        };
        arrRelativeLayout_bottomTab = new RelativeLayout[4];
        arrImageView_bottomTab = new ImageView[4];
        arrTextView_bottomTab = new TextView[4];

        arrTextViewID_topTab = new int[]{
                R.id.textView_topTab_0,
                R.id.textView_topTab_1,
                R.id.textView_topTab_2,
                R.id.textView_topTab_3
        };
        arrImageViewID_topTab = new int[]{
                R.id.imageView_topTab_0,
                R.id.imageView_topTab_1,
                R.id.imageView_topTab_2,
                R.id.imageView_topTab_3
        };
        arrRelativeLayoutID_topTab = new int[]{
                R.id.relativeLayout_topTab_0,
                R.id.relativeLayout_topTab_1,
                R.id.relativeLayout_topTab_2,
                R.id.relativeLayout_topTab_3
        };
        arrRelativeLayout_topTab = new RelativeLayout[4];
        arrTextView_topTab = new TextView[4];
        arrImageView_topTab = new ImageView[4];

        // The ID arrays and view arrays share positions, so view i of each row matches ID i.
        for (int i = 0; i < 4; i++) {
            arrRelativeLayout_bottomTab[i] = (RelativeLayout) findViewById(arrRelativeLayoutID_bottomTab[i]);
            arrTextView_bottomTab[i] = (TextView) findViewById(arrTextViewID_bottomTab[i]);
            arrImageView_bottomTab[i] = (ImageView) findViewById(arrImageViewID_bottomTab[i]);
            arrRelativeLayout_topTab[i] = (RelativeLayout) findViewById(arrRelativeLayoutID_topTab[i]);
            arrTextView_topTab[i] = (TextView) findViewById(arrTextViewID_topTab[i]);
            arrImageView_topTab[i] = (ImageView) findViewById(arrImageViewID_topTab[i]);
        }
        for (int i = 0; i < 4; i++) {
            // Bottom tab 1 only shows a toast and returns before any index or view changes. The
            // other tabs set bottomTabIndex, repaint the bar and rebuild the content.
            arrRelativeLayout_bottomTab[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.relativeLayout_baseTab_0:
                            dataModel().bottomTabIndex = 0;
                            break;
                        case R.id.relativeLayout_baseTab_1:
                            AndroidUtil.toast("新功能即将上线，敬请期待。");
                            return;
                        case R.id.relativeLayout_baseTab_2:
                            dataModel().bottomTabIndex = 2;
                            break;
                        case R.id.relativeLayout_baseTab_3:
                            dataModel().bottomTabIndex = 3;
                            break;
                    }
                    bottomTabClicked(dataModel().bottomTabIndex);
                    barButtonClicked(dataModel().bottomTabIndex);

                }
            });
            // A top-tab click sets topTabIndex, moves the highlight and rebuilds the content. The
            // bottomTabIndex is unchanged, so this only matters while the home branch of
            // getChildView is active.
            arrRelativeLayout_topTab[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.relativeLayout_topTab_0:
                            dataModel().topTabIndex = 0;
                            break;
                        case R.id.relativeLayout_topTab_1:
                            dataModel().topTabIndex = 1;
                            break;
                        case R.id.relativeLayout_topTab_2:
                            dataModel().topTabIndex = 2;
                            break;
                        case R.id.relativeLayout_topTab_3:
                            dataModel().topTabIndex = 3;
                            break;
                    }
                    topTabClicked(dataModel().topTabIndex);
                    barButtonClicked(dataModel().topTabIndex);

                }
            });
        }
        arrTextView_searchBook = new TextView[2];
        arrTextView_searchBook[0] = (TextView) findViewById(R.id.textView_searchBook_left);
        arrTextView_searchBook[1] = (TextView) findViewById(R.id.textView_searchBook_right);
        for (int i = 0; i < arrTextView_searchBook.length; i++) {
            arrTextView_searchBook[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every search-book text is first reset to grey and then only the clicked one
                    // is painted red, so exactly one stays highlighted.
                    for (TextView textView : arrTextView_searchBook) {
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                    switch (v.getId()) {
                        case R.id.textView_searchBook_left:
                            dataModel().searchBookTabIndex = 0;
                            arrTextView_searchBook[0].setTextColor(
                                    getResources().getColor(R.color.bookstore_common_red)
                            );
                            break;
                        case R.id.textView_searchBook_right:
                            dataModel().searchBookTabIndex = 1;
                            arrTextView_searchBook[1].setTextColor(
                                    getResources().getColor(R.color.bookstore_common_red)
                            );
                            break;
                    }
                    // The argument is ignored by barButtonClicked; the rebuild reads
                    // searchBookTabIndex from dataModel() to pick between Classify_Left and
                    // Classify_Right.
                    barButtonClicked(dataModel().searchBookTabIndex);

                }
            });
        }
        arrTextViewID_filterBookTab = new int[]{
                R.id.textView_filterBook_0,
                R.id.textView_filterBook_1,
                R.id.textView_filterBook_2
        };
        arrTextView_filterBookTab = new TextView[3];
        for (int i = 0; i < 3; i++) {
            arrTextView_filterBookTab[i] = (TextView) findViewById(arrTextViewID_filterBookTab[i]);
            arrTextView_filterBookTab[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup belongs to the current page, so iPage must be set.
                    iPage.showPopUpWindow(v);
                    // The highlight follows whatever dataModel().filterBookTabIndex holds after
                    // the popup call. This handler does not change that index itself.
                    filterBookTabClicked(dataModel().filterBookTabIndex);

                }
            });
        }
    }

    /**
     * Repaints only while user_id is non-zero; with user_id 0 the bar keeps its old look. The
     * selected tab gets column 0 of arrImageSrc and red text, and the others get column 1 and
     * grey.
     */
    private void bottomTabClicked(int index) {
        if (dataModel().user_id != 0) {
            for (int i = 0; i < arrRelativeLayout_bottomTab.length; i++) {
                arrImageView_bottomTab[i]
                        .setImageResource(i == index ? arrImageSrc[i][0] : arrImageSrc[i][1]);
                arrTextView_bottomTab[i]
                        .setTextColor(
                                getResources().getColor(i == index ?
                                        R.color.bookstore_common_red : R.color.text_0x999999)
                        );
            }
        }
    }

    /**
     * The indicator image is VISIBLE only under the chosen top tab and GONE elsewhere, so the
     * others take up no layout space.
     */
    private void topTabClicked(int index) {
        for (int i = 0; i < arrRelativeLayout_topTab.length; i++) {

            arrImageView_topTab[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            arrTextView_topTab[i].setTextColor(
                    getResources().getColor(i == index ?
                            R.color.bookstore_common_red : R.color.text_0x666666)
            );
        }
    }

    /**
     * Colours the filter tab at index red and the rest grey. An index outside 0..2 leaves all
     * three grey.
     */
    private void filterBookTabClicked(int index) {
        for (int i = 0; i < arrTextView_filterBookTab.length; i++) {
            arrTextView_filterBookTab[i].setTextColor(
                    getResources().getColor(i == index ?
                            R.color.bookstore_common_red : R.color.text_0x666666)
            );
        }
    }

    @Override
    protected void initComponent() {
        view = initContainerView();
        ButterKnife.bind(this, view);

    }

    /**
     * Holds the page view added last, so the next swap can remove it before adding the new one.
     */
    View oldChild;

    @Override
    protected void barButtonClicked(int buttonIndex) {
        // The buttonIndex parameter is unused; the page comes from the indices in dataModel(). If
        // getChildView returns null, the old content stays in place.
        View v = getChildView();
        if (v != null) {
            if (oldChild != null) {
                linearLayout_baseTab_content.removeView(oldChild);
            }
            linearLayout_baseTab_content.addView(v);
            oldChild = v;
        }
    }

    /**
     * True only for the first home-tab build; it is passed to setTop once and then cleared.
     */
    private boolean isCreate = true;

    /**
     * All three strips are hidden and any home filter popup is dismissed first, so each branch
     * only makes visible what it needs. Branches that assign no page keep the previous iPage, and
     * its view is returned again. This covers bottom tab 1, a logged-out visit to tabs 2 or 3, and
     * top or search indices outside the listed cases.
     */
    private View getChildView() {
        linearLayout_baseTab_topTab.setVisibility(View.GONE);
        linearLayout_baseTab_searchBookTab.setVisibility(View.GONE);
        linearLayout_baseTab_filterBookTab.setVisibility(View.GONE);
        if (dataModel().popupWindow_homeFilter != null) {
            dataModel().popupWindow_homeFilter.dismiss();
            dataModel().popupWindow_homeFilter = null;
        }
        switch (dataModel().bottomTabIndex) {
            case 0:
//首页
                setTop(isCreate, dataModel().cityName_book);
                if (isCreate){
                    isCreate = false;
                }
                linearLayout_top_search.setOnClickListener(this);

                linearLayout_baseTab_topTab.setVisibility(View.VISIBLE);

                // Top tabs 1 and 2 also show their secondary strip: search-book tabs for 1, filter
                // tabs for 2.
                switch (dataModel().topTabIndex) {
                    case 0:
//首页菜单项
                        iPage = new Home_Index(this);
                        break;
                    case 1:
                        linearLayout_baseTab_searchBookTab.setVisibility(View.VISIBLE);
                        switch (dataModel().searchBookTabIndex) {
                            case 0:
                                iPage = new Classify_Left(this);
                                break;
                            case 1:
                                iPage = new Classify_Right(this);
                                break;
                        }
                        break;
                    case 2:
                        ((TextView) findViewById(R.id.textView_filterBook_1)).setText("排序");
                        linearLayout_baseTab_filterBookTab.setVisibility(View.VISIBLE);
                        iPage = new Home_Filter(this, linearLayout_baseTab_filterBookTab);
                        break;
                    case 3:
                        iPage = new Home_News(this);
                        break;
                }
                break;
            case 1:
                setTop("待补充","");
//                子活动
                break;
            case 2:
                // When logged out, the home strips matching topTabIndex are shown again and login
                // is opened, instead of building the borrow-car page.
                if (!dataModel().isLogined()) {
                    linearLayout_baseTab_topTab.setVisibility(View.VISIBLE);
                    if (dataModel().topTabIndex == 1) {
                        linearLayout_baseTab_searchBookTab.setVisibility(View.VISIBLE);
                    }
                    if (dataModel().topTabIndex == 2) {
                        linearLayout_baseTab_filterBookTab.setVisibility(View.VISIBLE);
                    }
                    goToLogin();
                    break;
                }
//借阅车
                setTop("借阅车","");
                iPage = new Borrow_Car(this);
                break;
            case 3:
                // Same login guard as tab 2, this time before the personal-center page.
                if (!dataModel().isLogined()) {
                    linearLayout_baseTab_topTab.setVisibility(View.VISIBLE);
                    if (dataModel().topTabIndex == 1) {
                        linearLayout_baseTab_searchBookTab.setVisibility(View.VISIBLE);
                    }
                    if (dataModel().topTabIndex == 2) {
                        linearLayout_baseTab_filterBookTab.setVisibility(View.VISIBLE);
                    }
                    goToLogin();
                    break;
                }
                setTop(dataModel().cityName_book);
//我的
                iPage = new MyCenter_Base(this);
                break;
        }
        // Hands back the page's own view, or null when no page has been built yet.
        return iPage != null ? iPage.myself() : null;
    }

    @Override
    protected void addChildView() {
        // Places the inflated base_tab view into the base layout's middle container.
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.base_tab);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.imageView_icon_secondRight://消息中心
                // When isNeedLogin returns true, the message screen is not opened.
                if (isNeedLogin())
                {
                    return;
                }
                startActivity(new Intent(this.getContext(), Home_Message.class));
                break;
            case R.id.textView_label_topLeft:
            case R.id.imageView_icon_left:
                // The left label and icon act by bottom tab: city picker on home, settings on tab
                // 3, and nothing on the other tabs.
                switch (dataModel().bottomTabIndex) {
                    case 0://首页定位图标
                        // The rolling view is paused before leaving and resumed in
                        // onActivityResult for request code 9.
                        if (dataModel().rollingView!=null){
                            dataModel().rollingView.pause();
                        }
                        startActivityForResult(
                                new Intent(this, City_Filter.class),
                                dataModel().arrActivityRequest[9]
                        );
                        break;
                    case 3://我的设置图标
                        startActivityForResult(
                                new Intent(this, MyCenter_Set.class),
                                dataModel().arrActivityRequest[8]
                        );
                        break;
                }
                break;
            case R.id.imageView_icon_right:
                AndroidUtil.showToast("二维码");
                break;
            // The search bar and its text field open the same search screen with request code 7.
            // onActivityResult resumes the rolling view and rebuilds when it returns.
            case R.id.linearLayout_top_search://搜索框
            case R.id.editText_top_search://搜索框
                if (dataModel().rollingView!=null){
                    dataModel().rollingView.pause();
                }
                startActivityForResult(
                        new Intent(this, Home_Search.class),
                        dataModel().arrActivityRequest[7]
                );
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa", "cc_requestCode->" +
                String.valueOf(requestCode) + "resultCode->" + String.valueOf(resultCode));
        // Returning from settings with result 10086 switches to home. Tab 0 and tab 3 are then
        // repainted directly, because bottomTabClicked skips repainting when user_id is 0.
        if (requestCode == dataModel().arrActivityRequest[8] && resultCode == 10086) {
            dataModel().bottomTabIndex = 0;
            bottomTabClicked(dataModel().bottomTabIndex);
            barButtonClicked(dataModel().bottomTabIndex);
            arrImageView_bottomTab[0]
                    .setImageResource(arrImageSrc[0][0]);
            arrTextView_bottomTab[0]
                    .setTextColor(
                            getResources().getColor(R.color.bookstore_common_red)
                    );
            arrImageView_bottomTab[3]
                    .setImageResource(arrImageSrc[3][1]);
            arrTextView_bottomTab[3]
                    .setTextColor(
                            getResources().getColor(R.color.text_0x999999)
                    );
        } else if (requestCode == dataModel().arrActivityRequest[9]) {
            // After the city picker, only the index is reset to home. The content is not rebuilt
            // here.
            if (dataModel().rollingView != null) {
                dataModel().rollingView.resume();
            }
            dataModel().bottomTabIndex = 0;
        } else if (requestCode == dataModel().arrActivityRequest[2]) {
            // Request code 2 goes back to home and rebuilds both the bar and the content.
            dataModel().bottomTabIndex = 0;
            bottomTabClicked(dataModel().bottomTabIndex);
            barButtonClicked(dataModel().bottomTabIndex);
        } else if (requestCode == dataModel().arrActivityRequest[7]) {
            if (dataModel().rollingView != null) {
                dataModel().rollingView.resume();
            }
            // After search, both tab rows are repainted from the stored indices and the content is
            // rebuilt.
            bottomTabClicked(dataModel().bottomTabIndex);
            topTabClicked(dataModel().topTabIndex);
            barButtonClicked(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (dataModel().isTheBottomTabActivity) {
                        // Back is pressed twice within two seconds to exit. Example: currentTime
                        // starts at 0, so the first press always shows the toast and records the
                        // time. A second press 1500 ms later gives 1500, which is not above 2000,
                        // so the activity finishes. Waiting 2500 ms shows the toast again instead.
                        if (System.currentTimeMillis() - currentTime > 2 * 1000) {
                            AndroidUtil.showToast("再按一次退出应用");
                            currentTime = System.currentTimeMillis();
                        } else {
                            // Resets the stored index so dataModel() points at the home tab after
                            // this activity finishes.
                            dataModel().bottomTabIndex = 0;
                            finish();
                        }
                    } else {
                        finish();
                    }
                    return true;
                }
                break;
        }
        // Other keys, and back key events that are not ACTION_DOWN, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //搜索
        if (actionId != EditorInfo.IME_ACTION_SEARCH
                && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            // Returning false lets editor actions other than search or Enter go to default
            // handling. Enter is recognised only when a key event is present.
            return false;
        }
        String searchText = editText_top_search.getText().toString();
        // An empty query only shows a prompt. Either way true is returned, so the action is
        // consumed and no search starts here.
        if (searchText.equals("")) {
            AndroidUtil.showToast("请输入搜索关键词");
        }
        return true;
    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {
        // Dispatches on the current requestStep. Steps 10 and 20 make up the startup chain, and
        // step 20 does not change the step itself.
        switch (dataModel().requestStep) {
            case 10:
                dataModel().requestStep = 20;
                getUsableArea();
                break;
            // The area array has to be read before initButtonSrc and barButtonClicked, so that
            // setTop on the first home build shows the matched city name.
            case 20://根据返回的data作了ui界面变化
                JSONArray area_data = data.getJSONArray(dataModel().cc_data);
                resetAreaList(area_data);
                initButtonSrc();
                barButtonClicked(0);
                break;
            // Steps 100 and 10086 both rebuild from the stored indices; 10086 also repaints the
            // top tab row.
            case 100:
                bottomTabClicked(dataModel().bottomTabIndex);
                barButtonClicked(0);
                break;
            case 10086:
                bottomTabClicked(dataModel().bottomTabIndex);
                topTabClicked(dataModel().topTabIndex);
                barButtonClicked(0);
                break;
            // Every other step goes to the current page, so one must already be built.
            default:
                iPage.modelUpdate(data);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only pages that are MyPage instances get the resume callback.
        if (iPage instanceof MyPage) {
            ((MyPage) iPage).onResume();
        }
        if (messageHelper != null) {
            messageHelper.onResume();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (messageHelper != null) {
            messageHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is nulled after destroy so the guarded calls in onResume and onStop skip it
        // from then on.
        if (messageHelper != null) {
            messageHelper.onDestroy();
            messageHelper = null;
        }
    }
}
