/*
 * Hosts the app's main screen: five bottom tabs, each backed by a fragment, plus a top bar with
 * search, city, scanner and message buttons. onCreate starts the push and crash-report services,
 * wires the top-bar listeners and fires three requests. The user-id request then chains to the
 * usable-area request, which resolves the book-store city name, builds the bottom tab views and
 * opens the tab named by the "position" extra. Shared state such as bottomTabIndex, user_id, area
 * ids and city names lives in dataModel(). onActivityResult and modelUpdate route returning
 * screens and request steps back into tab switches or fragment refreshes.
 */
package com.pelvovik.bookstore.ui;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.appupdate.AppUpdateAty;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.getui.IntentService;
import com.pelvovik.bookstore.ui.book.City_Filter;
import com.pelvovik.bookstore.ui.book.ClassifyRightFragment;
import com.pelvovik.bookstore.ui.book.HomeBookFragment;
import com.pelvovik.bookstore.ui.book.Home_Message;
import com.pelvovik.bookstore.ui.book.Home_Search;
import com.pelvovik.bookstore.ui.borrowCar.BorrowCarFragment;
import com.pelvovik.bookstore.ui.myCenter.MyCenterFragment;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Set;
import com.pelvovik.bookstore.ui.ticket.ChildFragment;
import com.pelvovik.bookstore.ui.ticket.Ticket_Search;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.google.zxing.CaptureActivity;
import com.igexin.sdk.PushManager;
import com.sl.lib.App;
import com.sl.lib.android.Activity.MyProgress;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.SP;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBaseTabActivity extends AbsBaseActivity implements  TextView.OnEditorActionListener {

    View view;
    private HomeBookFragment homeBookFragment;
    PackageInfo packageInfo;
    IPage iPage;
    int currentVersion ;
    View oldChild;
    ProgressDialog mapDialog ;
    MyProgress myProgress;
    /**
     * One row per bottom tab, in tab order 0 to 4: column 0 is the selected icon and column 1 the
     * unselected one. bottomTabClicked indexes it with the loop index, so rows must stay aligned
     * with the tab views and with the fragments list.
     */
    int [][] arrImageSrc = {{ R.mipmap.icon_home_select, R.mipmap.icon_home_nor },
                        {R.mipmap.icon_child_select,R.mipmap.icon_child_nor },
                        { R.mipmap.icon_car_select,R.mipmap.icon_car_nor },
                        {R.mipmap.icon_my_select,R.mipmap.icon_my_nor },
            {R.mipmap.tab_icon_shop_selected,R.mipmap.tab_icon_shop_uncheck}};//图标
    TextView[] arrTextView_topTab;
    ImageView[] arrImageView_topTab;
    int[] arrTextViewID_topTab;//获取相应控件的id
    int[] arrImageViewID_topTab;
    int[] arrRelativeLayoutId_topTab;
    RelativeLayout[] arrRelativeLayout_topTab;

    //筛选种类
    ImageView[] arrImageView_bottomTab;
    TextView[] arrTextView_bottomTab;
    int[] arrTextViewID_bottomTab;//获取相应控件的id
    int[] arrImageViewID_bottomTab;//获取imageview的id
    TextView[] arrTextView_searchBook;
    int[] arrRelativeLayoutId_bottomTab;//将底部每个tab索引装入数组
    RelativeLayout[] arrRelativeLayout_bottomTab;

    //筛选书本页面三个选项
    TextView[] arrTextView_filterBookTab;
    int[] arrTextViewID_filterBookTab;//获取相应控件的id
    /**
     * Declared with a raw HashMap element type; resetAreaList reads the area array straight from
     * JSON and does not fill this list.
     */
    ArrayList<HashMap> arrayList_area = new ArrayList<>();//从服务器获取下来的可用省市

    /**
     * Milliseconds of the last back press that showed the exit toast; 0 means the first press
     * always shows the toast.
     */
    long currentTime = 0;//上次按返回键的时间，用于两次返回退出

    /**
     * Built in onCreate around the second-right top icon; the lifecycle methods forward onResume,
     * onStop and onDestroy to it and guard against null.
     */
    private MessageHelper messageHelper;
    private FragmentHelper fragmentHelper;//用于替换fragment
    /**
     * Index in this list equals the bottom tab index passed to bottomTabClicked, so
     * fragments.get(position) fails for any position outside 0 to 4.
     */
    private ArrayList<Fragment> fragments;
    ChildFragment childFragment;
    /**
     * True only until the first switch to tab 0, so setTop can tell the first display of the home
     * tab from later ones.
     */
    private boolean isCreate = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //--------------------初始化个推服务----------------------------
        PushManager.getInstance().initialize(getContext(),null);
        PushManager.getInstance().registerPushIntentService(getContext(), IntentService.class);//设置个推消息接收服务
        PushManager.getInstance().registerPushIntentService(getContext(), IntentService.class);//设置个推消息接收服务
        CrashReport.putUserData(getContext(),"aa","bb");
        // A stored member id of 0 is treated as no saved login; user_id then keeps its dataModel
        // value, which bottomTabClicked checks against 0 for guests.
        if (new SP().getInt(R.string.SP_MemberId) != 0) {
            dataModel().user_id = new SP().getInt(R.string.SP_MemberId);//获取sp中保存的用户的id
            CrashReport.setUserId(String.valueOf(dataModel().user_id));
        }

        /**如果有些控件只对应个别tab,那些控件的控件id，初始化可以放到内部,并且如果父viw中需要把写在里面的id的控件隐藏就可以*/
        linearLayout_top_search.setOnClickListener(this);
        editText_top_search.setOnClickListener(this);
        editText_top_search.setOnEditorActionListener(this);
        imageView_icon_secondRight.setOnClickListener(this);
        imageView_icon_right.setOnClickListener(this);

        // These three calls each assign the shared callBack field right before their sendRequest,
        // so each request is sent with the callback built just above it.
        getIdsByUserIdForInit();//根据用户id获取areaId和kingerGarden_ID
        getAreaAndTicketId();//获取年费票id和全国默认城市id
        checkAppVersion();
        messageHelper = new MessageHelper(imageView_icon_secondRight);
        //---------------------构造替换fragment的张量------------------
        fragmentHelper = new FragmentHelper(R.id.home_container,getSupportFragmentManager());
        fragments = new ArrayList<>();
        fragments.add(homeBookFragment = new HomeBookFragment());
        fragments.add(childFragment = new ChildFragment());
        fragments.add(new BorrowCarFragment());
        fragments.add(new MyCenterFragment());
        fragments.add(new ClassifyRightFragment());
    }
    /***
     * 检测应用的版本
     * 并且从服务器返回强制更新还是非强制更新
     */
    public void checkAppVersion() {
        // Runs when the version request returns: it reads the installed versionCode and the
        // server's update fields from the data object.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                PackageManager manager = getPackageManager();
                try {
                    packageInfo = manager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                apkUpdateType = jsonObject.getJSONObject(dataModel().cc_data).getInt("apkUpdateType");
                apkDownloadUrl = jsonObject.getJSONObject(dataModel().cc_data).getString("apkDownloadUrl");
                String apkVersionCode = jsonObject.getJSONObject(dataModel().cc_data).getString("apkVersionCode");
                String apkUpdateDescription = jsonObject.getJSONObject(dataModel().cc_data).getString("apkUpdateDescription");
                String apkUpdateTitle = jsonObject.getJSONObject(dataModel().cc_data).getString("apkUpdateTitle");
                KLog.d("bb",String.valueOf(jsonObject.getJSONObject(dataModel().cc_data).getInt("apkVersionNum") == packageInfo.versionCode));
                // Any difference from the installed versionCode starts the update screen, whether
                // the server number is higher or lower. An apkUpdateType of 2 makes the update
                // forced; for example, 1 gives isForce=false.
                if (jsonObject.getJSONObject(dataModel().cc_data).getInt("apkVersionNum") != packageInfo.versionCode) {//版本号不一致时提示更新
                    startAppUpdateAty(apkDownloadUrl, apkUpdateType == 2, apkVersionCode,apkUpdateTitle,apkUpdateDescription);
                }
            }
        };
        sendRequest("/appVersion/getLatestVersion");
    }

    /**
     * @param url       从更新的接口获取apk地址
     * @param isForce   区分是否是强制更新
     * @param apkVersion    apk版本信息
     * @param apkTitle  apk更新标题
     * @param apkContent         apk更新内容
     */
    private static void startAppUpdateAty(String url, boolean isForce,String apkVersion,String apkTitle,String apkContent) {
        Intent intent = new Intent(App.getContext(), AppUpdateAty.class);
        intent.putExtra("title", apkTitle).putExtra("content",apkContent )
                .putExtra("isForce", isForce).putExtra("url", url).putExtra("version",apkVersion);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


    /**
     * 根据用户的userId获取对应areaId和kindergartenId
     */
    private void getIdsByUserIdForInit() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId,dataModel().user_id);//将用户的id放入请求参数
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                dataModel().area_Id_bookStore = jsonObject.getJSONObject(dataModel().cc_data).getInt(dataModel().cc_areaId);//获取该用户对应的areaId
                dataModel().kindergarten_Id = jsonObject.getJSONObject(dataModel().cc_data).getInt(dataModel().cc_kindergartenId);//获取该用户对应的kingerId
                getUsableAreaFromNet();
            }
        };
        sendRequest("/app/getIdsByUserId/v1",params);
    }

    /**
     * Takes only element 0 of the returned data array as the default child-library city and annual
     * ticket; an empty array makes getJSONObject(0) throw JSONException.
     */
    private void getAreaAndTicketId() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                dataModel().area_Id_child = jsonObject.getJSONArray(dataModel().cc_data).getJSONObject(0).getInt(dataModel().cc_areaId);//获取默认城市id
                dataModel().cityName_child = jsonObject.getJSONArray(dataModel().cc_data).getJSONObject(0).getString(dataModel().cc_areaName);
                dataModel().annualTicketId = jsonObject.getJSONArray(dataModel().cc_data).getJSONObject(0).getInt(dataModel().cc_annualTicketId);//获取年费票的id
            }
        };
        sendRequest("/app/getAreaAndTicketId/v1");
    }

    /**
     * @param requestCode    0：重新获取后将界面置回首页
     *                       1：重新获取后刷新首页书店数据
     */
    private void getIdsByUserIdForUpdate(final int requestCode) {
        params = new MRequestParams();
        params.put(dataModel().cc_userId,dataModel().user_id);//将用户的id放入请求参数
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                dataModel().area_Id_bookStore = jsonObject.getJSONObject(dataModel().cc_data).getInt(dataModel().cc_areaId);//获取该用户对应的areaId
                dataModel().kindergarten_Id = jsonObject.getJSONObject(dataModel().cc_data).getInt(dataModel().cc_kindergartenId);//获取该用户对应的kingerId
                if(requestCode == 0){
                    dataModel().bottomTabIndex = 0;
                    // bottomTabClicked(0) takes the case 0 branch, which sends one more user-id
                    // request with requestCode 1 to refresh the home book data.
                    bottomTabClicked(0);
                    barButtonClicked(0);
                    /**置回首页时需要修改*/
                    arrImageView_bottomTab[0].setImageResource(arrImageSrc[0][0]);
                    arrTextView_bottomTab[0].setTextColor(getResources().getColor(R.color.bookstore_common_red));
                    arrImageView_bottomTab[3].setImageResource(arrImageSrc[3][1]);
                    arrTextView_bottomTab[3].setTextColor(getResources().getColor(R.color.text_0x999999));
                }else if(requestCode==1){//切换省市时需要重新请求的ui
                    try {
                        // A null model is passed here, while the city-filter result in
                        // onActivityResult passes a non-empty object; the two calls differ only in
                        // that argument.
                        homeBookFragment.modelUpdate(null);//重置模型再去请求数据
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        sendRequest("/app/getIdsByUserId/v1",params);
    }



    //查询可用的省市列表
    private void getUsableAreaFromNet() {
        callBack = new JsonCallBack(null) {

            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                resetAreaList(jsonObject.getJSONArray(dataModel().cc_data));
                initButtonSrc();
                //----------跳转到指定tab中---------------
                bottomTabClicked(getIntent().getIntExtra("position",0));
                barButtonClicked(getIntent().getIntExtra("position",0));
            }
        };
        sendRequest("/app/getUsableArea/v1");
    }

    /**
     * 遍历获取下来的市区，找到对应的区域名称展示出来
     */
    private void resetAreaList(JSONArray jsonArray) throws JSONException {
        int areasID = 0;
        for (int i = 0;i < jsonArray.length();i++){
            areasID = jsonArray.getJSONObject(i).getInt(dataModel().cc_areaId);
            if(dataModel().area_Id_bookStore==areasID){//获取对应的省名称和市名称
                dataModel().cityName_book = jsonArray.getJSONObject(i).getString(dataModel().cc_areaName);
            }
        }
    }

    /**
     * 进入系统downManager下载应用
     */
    private void intoDownloadManager() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);//获取系统的downloadManager
        Uri uri = Uri.parse(apkDownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The file is always named book.apk in the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"book.apk");
        request.setDescription("新版本下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中及完成后都显示通知
        request.setMimeType("application/vnd.android.package-archive");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);//用于设置是否在下载UI中显示此下载
        long id =  downloadManager.enqueue(request);//开始下载并将下载id返回来

        new SP().putLong("apk",id).commit();//将下载id存入Sp
    }

    int apkUpdateType;
    String apkDownloadUrl;
    /**
     * 初始化每个button图标和文字需要的参数
     */
    private void initButtonSrc() {
        /**
         * 底层button
         */
        arrTextViewID_bottomTab = new int[]{R.id.textView_baseTab_0,R.id.textView_baseTab_1,R.id.textView_baseTab_2,R.id.textView_baseTab_3,R.id.textView_baseTab_4};
        arrImageViewID_bottomTab = new int[]{R.id.imageView_baseTab_0,R.id.imageView_baseTab_1,R.id.imageView_baseTab_2,R.id.imageView_baseTab_3,R.id.imageView_baseTab_4};
        arrRelativeLayoutId_bottomTab = new int[]{R.id.relativeLayout_baseTab_0,R.id.relativeLayout_baseTab_1,R.id.relativeLayout_baseTab_2,R.id.relativeLayout_baseTab_3,R.id.relativeLayout_baseTab_4};
        arrRelativeLayout_bottomTab = new RelativeLayout[5];
        arrImageView_bottomTab = new ImageView[5];
        arrTextView_bottomTab = new TextView[5];

        /**
         * 顶部button
         */
        arrTextViewID_topTab = new int[]{R.id.textView_topTab_0,R.id.textView_topTab_1,R.id.textView_topTab_2,R.id.textView_topTab_3};
        arrImageViewID_topTab = new int[]{R.id.imageView_topTab_0,R.id.imageView_topTab_1,R.id.imageView_topTab_2,R.id.imageView_topTab_3};
        arrRelativeLayoutId_topTab = new int[]{R.id.relativeLayout_topTab_0,R.id.relativeLayout_topTab_1,R.id.relativeLayout_topTab_2,R.id.relativeLayout_topTab_3};
        arrRelativeLayout_topTab = new RelativeLayout[4];
        arrTextView_topTab = new TextView[4];
        arrImageView_topTab = new ImageView[4];


        // Index i of each id array must describe the same tab, since the three view arrays are
        // filled in parallel from them.
        for (int i = 0; i < 5; i++) {
            arrRelativeLayout_bottomTab[i] = (RelativeLayout) findViewById(arrRelativeLayoutId_bottomTab[i]);//底层tab按钮
            arrTextView_bottomTab[i] = (TextView) findViewById(arrTextViewID_bottomTab[i]);//底层textview
            arrImageView_bottomTab[i] = (ImageView) findViewById(arrImageViewID_bottomTab[i]);//底层图片
        }

        /**
         * 对底层button的监听
         */
        for (int i = 0; i < 5; i++) {
            arrRelativeLayout_bottomTab[i].setOnClickListener(tabButtonClicked);
        }
    }

    /**
     * Maps the clicked layout id to bottomTabIndex 0 to 3. Tab 4 opens a separate activity and
     * returns early, so the tab index and the highlight stay unchanged.
     */
    private View.OnClickListener tabButtonClicked = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                /**区分底层*/
                case R.id.relativeLayout_baseTab_0:
                    dataModel().bottomTabIndex = 0;
                    break;
                case R.id.relativeLayout_baseTab_1:
                    dataModel().bottomTabIndex = 1;
                    break;
                case R.id.relativeLayout_baseTab_2:
                    dataModel().bottomTabIndex = 2;
                    break;
                case R.id.relativeLayout_baseTab_3:
                    dataModel().bottomTabIndex = 3;
                    break;
                case R.id.relativeLayout_baseTab_4:
                    startActivity(new Intent(NewBaseTabActivity.this,YouZanActivity.class));//有赞商城
                    return;
            }
            bottomTabClicked(dataModel().bottomTabIndex);
            barButtonClicked(dataModel().bottomTabIndex);
        }
    };

    /**
     * Applies a tab choice: it sets the top bar for that tab, recolors all bottom icons and
     * labels, then swaps in the matching fragment. Guests with user_id 0 are sent to login for
     * positions 2 and 3 before anything changes.
     */
    private void bottomTabClicked(int position) {
        // Only 2 and 3 are blocked, so guests can open tabs 0, 1 and 4; the early return skips
        // both the highlight and the fragment change.
        if(dataModel().user_id == 0 && position > 1 && position < 4){//游客登录时，只允许点击0，1，4
                goToLogin();
                return;
        }else {
            switch (position){
                case 1:
                    setTop();//儿童借阅
                    break;
                case 2:
                    setTop("借阅车","");
                    break;
                case 0:
                        setTop(isCreate,dataModel().cityName_book);
                        if(isCreate){//只有开始的时候会是true
                            isCreate = false;//后面就置为false
                        }
                        // Every switch to tab 0, including the first one, sends a user-id request
                        // with requestCode 1, which refreshes the home book fragment.
                        getIdsByUserIdForUpdate(1);
                    break;
                case 3://我的
                    setTop(dataModel().cityName_book);
                    break;
                case 4:
                    setTop("高级搜书","");
                    break;
            }
        }
        // Before initButtonSrc has run the array is null, so only the top bar and the fragment
        // change; the fragment change itself is skipped while fragmentHelper is null.
        if(arrRelativeLayout_bottomTab != null && arrRelativeLayout_bottomTab.length>0)
            for (int i = 0; i < arrRelativeLayout_bottomTab.length; i++) {
                if(i==position){//子view变换图片
                    arrImageView_bottomTab[i].setImageResource(arrImageSrc[i][0]);
                }else{
                    arrImageView_bottomTab[i].setImageResource(arrImageSrc[i][1]);
                }
                // For example, position 2 gives tab 2 its selected icon and red text, and tabs 0,
                // 1, 3 and 4 get unselected icons and grey text.
                arrTextView_bottomTab[i].setTextColor(i==position ? getResources().getColor(R.color.bookstore_common_red) : getResources().getColor(R.color.text_0x999999));
            }
        if(fragmentHelper != null){
            fragmentHelper.change(fragments.get(position));//切换fragment
        }
    }

    /**
     * Shows the indicator image only under the selected top tab and colors its label red; the
     * others are hidden with GONE and drawn grey.
     */
    private void topTabClicked(int position){
        for (int i = 0; i < arrRelativeLayout_topTab.length; i++) {
            arrImageView_topTab[i].setVisibility(i == position?View.VISIBLE: View.GONE);
            arrTextView_topTab[i].setTextColor(getResources().getColor(i==position? R.color.bookstore_common_red:R.color.text_0x666666));
        }
    }

    /**
     * 将在对应筛选tab下的选项显示成背景色
     */
    private void filterBookTabClicked(int position){
        for (int i = 0; i < arrTextView_filterBookTab.length; i++) {
            arrTextView_filterBookTab[i].setTextColor(getResources().getColor(i==position? R.color.bookstore_common_red:R.color.text_0x666666));
        }
    }

    /**
     * Inflates new_base_tab through initContainerView and binds its annotated views to this
     * activity.
     */
    @Override
    protected void initComponent() {
        view = initContainerView();
        ButterKnife.bind(this,view);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);//将中间容器放到父容器中
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.new_base_tab);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The search screen depends on the current tab: tab 0 opens the home search and every
            // other tab opens the ticket search. Both use request code arrActivityRequest[7],
            // whose result resumes the rolling view.
            case R.id.linearLayout_top_search://搜索跳转
            case R.id.editText_top_search:
                if(dataModel().rollingView != null){
                    dataModel().rollingView.pause();//暂停滚动视图
                }
                if(dataModel().bottomTabIndex == 0){
                    startActivityForResult(new Intent(this, Home_Search.class), dataModel().arrActivityRequest[7]);
                }else{
                    startActivityForResult(new Intent(this, Ticket_Search.class), dataModel().arrActivityRequest[7]);
                }
                break;
                case R.id.textView_label_topLeft:
                case R.id.imageView_icon_left:
                    // The left control opens the city filter on tabs 0 and 1 and settings on tab
                    // 3; on tabs 2 and 4 it does nothing.
                    switch (dataModel().bottomTabIndex){
                        case 0://书店的发送更改城市
                        case 1://儿童馆
                            if(dataModel().rollingView != null){
                                dataModel().rollingView.pause();//暂停滚动视图
                            }
                            startActivityForResult(new Intent(this, City_Filter.class), dataModel().arrActivityRequest[3]);
                            break;
                        case 3:
                            startActivityForResult(new Intent(this, MyCenter_Set.class), dataModel().arrActivityRequest[8]);
                            break;
                    }
                    break;
                case R.id.imageView_icon_right:
                    // The scanner is started with request code 234.
                    startActivityForResult(new Intent(this, CaptureActivity.class),234);
                    break;
                //-----------------消息跳转页面-----------------
                case R.id.imageView_icon_secondRight:
                    // When isNeedLogin returns true the message screen is not opened.
                    if (isNeedLogin()) {//需要登录的时候就不进入消息页面
                        return;//不执行消息页
                    }

                    startActivity(new Intent(getContext(), Home_Message.class));
                    break;
        }
    }



 /**---------------------------------------处理返回结果刷新界面---------------------------*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa","cc_requestCode->"+requestCode+"resultCode->"+resultCode);
        // The request code alone picks the branch; the settings and city branches also require a
        // specific result code, so other result codes from those screens fall through.
        if(requestCode == dataModel().arrActivityRequest[8]&&resultCode ==10086){//从设置页返回后重新获取并置回首页
            getIdsByUserIdForUpdate(0);
        }else if (requestCode == dataModel().arrActivityRequest[3]&&resultCode == 111) {//区别是对首页的还是对儿童借阅
            // One city filter serves two tabs, so the label shows the book-store city on tab 0 and
            // the child-library city otherwise.
            textView_label_topLeft.setText(dataModel().bottomTabIndex==0?dataModel().cityName_book
                    :dataModel().cityName_child);
            JSONObject jsonObject = new JSONObject();
            try{
                jsonObject.put("填充数据而已",1);//需要传值来区分从什么点进去的
                // Both fragments are refreshed whichever tab opened the filter.
                homeBookFragment.modelUpdate(jsonObject);//重置模型再去请求数据
                childFragment.modelUpdate(jsonObject);//更新儿童借阅数据

                if(dataModel().rollingView != null){
                    dataModel().rollingView.resume();//恢复滚动视图
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if( requestCode== dataModel().arrActivityRequest[9]){
            if(dataModel().rollingView != null){
                dataModel().rollingView.resume();//恢复滚动视图
            }
            // Only the index is reset here; the follow-up request with code 1 refreshes the home
            // book fragment.
            dataModel().bottomTabIndex = 0;
            getIdsByUserIdForUpdate(1);//本方法内部重置界面
        }else if(requestCode == dataModel().arrActivityRequest[2]){
            dataModel().bottomTabIndex = 0;
            bottomTabClicked(dataModel().bottomTabIndex);
            barButtonClicked(0);
        }else if(requestCode == dataModel().arrActivityRequest[7]){
            if(dataModel().rollingView != null){
                dataModel().rollingView.resume();//恢复滚动视图
            }
            bottomTabClicked(dataModel().bottomTabIndex);
            barButtonClicked(0);
        }else if (requestCode == dataModel().arrActivityRequest[12]&& resultCode == dataModel().arrActivityRequest[12]) {
            // Highlights tab 1 and shows its fragment, but does not call barButtonClicked or
            // update bottomTabIndex.
            bottomTabClicked(1);
        }
    }

    @Override
    protected void barButtonClicked(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling only ACTION_DOWN keeps a single press from being counted twice.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
            if (!dataModel().isTheBottomTabActivity) {
                finish();
            } else if(System.currentTimeMillis() - currentTime > 2000){
                AndroidUtil.showToast("再按一次退出应用");
                currentTime = System.currentTimeMillis();
            }else{//两秒内再次按返回键则退出
                dataModel().bottomTabIndex = 0;
                finish();
            }
            // Every back press is consumed here, so the superclass never handles the back key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Accepts either the IME search action or a hardware Enter key; keyEvent can be null for
        // IME actions, hence the null check.
        if(i == EditorInfo.IME_ACTION_SEARCH
                || (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            if(editText_top_search.getText().toString().equals("")){//当搜索的关键词为空
                AndroidUtil.showToast("请输入搜索关键词");
            }
            // The event is consumed whether or not the field is empty; a non-empty keyword gets no
            // further handling here.
            return true;
        }
        return false;
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        switch (dataModel().requestStep) {
            case 10:
                dataModel().requestStep = 20;//保持在20
                getUsableArea();
                break;
            case 20:
                // Step 20 needs a non-null jsonObject with a data array; a null argument here
                // would fail on getJSONArray.
                resetAreaList(jsonObject.getJSONArray(dataModel().cc_data));
                initButtonSrc();
                //----------跳转到指定tab中---------------
                bottomTabClicked(0);
                barButtonClicked(0);
                break;
            case 100://切换底部tab
                bottomTabClicked(dataModel().bottomTabIndex);
                barButtonClicked(0);
                break;
            case 10000:
                childFragment.changeTo(3);
                break;
            case 10001:
                childFragment.changeTo(1);
                break;
            case 10086:
                homeBookFragment.changeTo(3);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Push is re-initialized on every resume, not only in onCreate.
        PushManager.getInstance().initialize(getContext(),null);
        PushManager.getInstance().registerPushIntentService(getContext(), IntentService.class);//设置个推消息接收服务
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
        if (messageHelper != null) {
            messageHelper.onDestroy();
            // Cleared after onDestroy so later lifecycle calls skip it through the null checks.
            messageHelper = null;
        }
    }

}
