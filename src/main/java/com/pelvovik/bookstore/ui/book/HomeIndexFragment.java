/*
 * Builds the bookstore home tab from two chained requests. The first fetches the area's carousel,
 * news and advertisement lists and fills the banner, the rolling news strip and the ad images; its
 * callback then sends the home page book-column request. Both requests go through the inherited
 * params and callBack fields and sendRequest, with DataModel.requestStep set to 0 or 1 before each
 * one. Banner, ad and book clicks pause the rolling view held in DataModel, then open detail,
 * theme or web screens through the host NewBaseTabActivity. A privacy agreement dialog also
 * appears on each init until it is accepted.
 */
package com.pelvovik.bookstore.ui.book;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.BannerView;
import com.pelvovik.bookstore.ui.customComponent.RollingView;
import com.pelvovik.bookstore.webmall.YouZanActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as page, click listener for the news strip container, and banner listener; all UI work
 * hangs off the response callbacks.
 */
public class HomeIndexFragment extends NetFragment implements IPage, View.OnClickListener, BannerView.OnBannerClickListener {
    @BindView(R.id.linearLayout_InHomeIndex)
    LinearLayout linearLayout_InHomeIndex;
    @BindView(R.id.rollingView_InHomeIndex)
    RollingView rollingView_InHomeIndex;
    @BindView(R.id.bannerView_InHomeIndex)
    BannerView bannerView_InHomeIndex;
    @BindView(R.id.imageView_advertisement_0)
    ImageView imageView_advertisement_0;
    @BindView(R.id.imageView_advertisement_1)
    ImageView imageView_advertisement_1;
    @BindView(R.id.linearLayout_rollingViewContent_InHomeIndex)
    LinearLayout linearLayout_rollingViewContent_InHomeIndex;
    @BindView(R.id.linearLayout_bookItemContent_InHomeIndex)
    LinearLayout linearLayout_bookItemContent_InHomeIndex;
    @BindView(R.id.linearLayout_advertisement_InHomeIndex)
    LinearLayout linearLayout_advertisement_InHomeIndex;

    /**
     * Titles for the rolling news strip, rebuilt on every refresh of the first request.
     */
    List<String> arrNews;
    /**
     * One map per carousel entry, kept in the same order as the URL list given to the banner, so
     * onBannerClick(position) reads the entry behind the tapped image.
     */
    ArrayList<HashMap<String, Object>> arrayList_bannerData;
    /**
     * Holds the most recently inflated column view; it is overwritten once per non-empty column in
     * updateBookList.
     */
    View bookItem;
    View view;
    /**
     * The raw arrays from the last first-stage response, kept as fields after resetAllInformation
     * reads them.
     */
    JSONArray advers;
    JSONArray informations;
    JSONArray carouserls;
    NewBaseTabActivity activity;


    /**
     * Both lists are created once here, then cleared and refilled on each refresh, not replaced.
     */
    public HomeIndexFragment() {
        arrNews = new ArrayList<>();
        arrayList_bannerData = new ArrayList<>();
    }

    @Override
    protected int initLayoutID() {
        return R.layout.home_index;
    }


    @Override
    public void showPopUpWindow(View v) {

    }

    @Override
    protected void init() {
        // The host activity must be a NewBaseTabActivity, or this cast throws ClassCastException.
        activity = (NewBaseTabActivity) getActivity();
        bannerView_InHomeIndex.setOnBannerClickListener(this);// 添加轮播监听
        // INVISIBLE keeps the banner's space but hides it until addBannerFromSrc either shows it
        // or removes it with GONE.
        bannerView_InHomeIndex.setVisibility(View.INVISIBLE);
        linearLayout_rollingViewContent_InHomeIndex.setOnClickListener(this);
        rollingView_InHomeIndex.setOnItemClickListener(new RollingView.onItemClickListener() {
            @Override
            public void onItemClick(TextView textView) {
                goToNews();
            }
        });
        // Only the first request is started here; its callback starts the book-list request, so
        // the two always run in that order.
        checkKindergarten();// 获取幼儿园配置信息
        checkUserPrivacyProtocol();
    }

    /**
     * A missing key reads as false, so the dialog appears on first launch and on each init until
     * the user taps agree.
     */
    private void checkUserPrivacyProtocol() {//用户个人隐私保护协议
        SharedPreferences preferences = getActivity()
                .getSharedPreferences("privacyProtocol", Context.MODE_PRIVATE);
        Boolean result = preferences.getBoolean("isReadPrivacy", false);
        if (result) return;
        // This local view shadows the field of the same name, which stays untouched.
        View view=LayoutInflater.from(getActivity()).inflate(R.layout.privacy_protocol,null);
        TextView textView=view.findViewById(R.id.privacy_protocol_textView);
        textView.setText(getResources().getString(R.string.privacy_protocol));
        new AlertDialog.Builder(getActivity())
                .setTitle("个人隐私保护协议")
                .setView(view)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor editor = getActivity()
                                .getSharedPreferences("privacyProtocol", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isReadPrivacy", true);
                        // commit writes the flag synchronously, so it is stored before the dialog
                        // closes.
                        editor.commit();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Refusing writes no flag and ends the process, so the dialog returns on
                        // the next launch.
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                    }
                })
                .create()
                .show();
    }

    /**
     * @Description 获取幼儿园配置信息/幼儿园广告信息
     */
    private void checkKindergarten() {
        // params and callBack are shared inherited fields, so the book-list request cannot be
        // built until this response has been handled.
        params = new MRequestParams();
        params.put(dataModel().cc_areaId, dataModel().area_Id_bookStore);
        dataModel().requestStep = 0;
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data_json) throws JSONException {
                // A JSONException from a missing key stops here, and the book-list request is then
                // never sent.
                resetAllInformation(data_json);
                getHomePageBookList();
            }
        };

        sendRequest("/app/getAdvertisementInfoList/v1", params);
    }


    /**
     * @param data_json 重置所有的信息 /幼儿园信息
     */
    private void resetAllInformation(JSONObject data_json) throws JSONException {
        // All three arrays are read before any view changes, so one missing key leaves every
        // section as it was.
        JSONObject data_data = data_json.getJSONObject(dataModel().cc_data);
        advers = data_data.getJSONArray(dataModel().cc_advers);//广告
        informations = data_data.getJSONArray(dataModel().cc_informations);//新闻
        carouserls = data_data.getJSONArray(dataModel().cc_carouserls);//轮播图
        addBannerFromSrc(carouserls);
        resetNews(informations);
        resetAdvertisement(advers);
    }


    /**
     * @param carouserls 轮播图数据
     */
    private void addBannerFromSrc(JSONArray carouserls) throws JSONException {
        // An empty carousel removes the banner from the layout and skips the rebuild.
        if (carouserls.length() == 0) {
            bannerView_InHomeIndex.setVisibility(View.GONE);
            return;
        }
        // Clearing restarts positions at 0 so they match the new URL list; for example, three
        // carousels give maps and URLs at indices 0, 1 and 2.
        arrayList_bannerData.clear();
        ArrayList<String> arrayList_urlImg = new ArrayList<>();
        int lengthI = carouserls.length();
        for (int i = 0; i < lengthI; i++) {
            HashMap<String, Object> hashMap_bannerData = new HashMap<>();
            JSONObject obj = carouserls.getJSONObject(i);
            // The type is stored as an Integer, which onBannerClick later unboxes for its switch.
            hashMap_bannerData.put(dataModel().cc_carouselId,
                    obj.getInt(dataModel().cc_carouselId));
            hashMap_bannerData.put(dataModel().cc_carouselType,
                    obj.getInt(dataModel().cc_carouselType));
            hashMap_bannerData.put(dataModel().cc_carouselImg,
                    obj.getString(dataModel().cc_carouselImg));
            hashMap_bannerData.put(dataModel().cc_carouselContent,
                    obj.getString(dataModel().cc_carouselContent));
            arrayList_bannerData.add(hashMap_bannerData);
            arrayList_urlImg.add(obj.getString(dataModel().cc_carouselImg));
        }
        bannerView_InHomeIndex.setImageUrlList(arrayList_urlImg);
        bannerView_InHomeIndex.setVisibility(View.VISIBLE);
    }

    private void resetNews(JSONArray informationList) throws JSONException {
        arrNews.clear();
        // No news hides the whole strip, and the rolling view is neither configured nor stored.
        if (informationList.length() == 0) {
            linearLayout_rollingViewContent_InHomeIndex.setVisibility(View.GONE);
            return;
        }
        int lengthI = informationList.length();
        for (int i = 0; i < lengthI; i++) {
            JSONObject obj = informationList.getJSONObject(i);
            arrNews.add(obj.getString(dataModel().cc_informationName));
        }
        // Page size and click color are set before the texts are passed in.
        rollingView_InHomeIndex.setPageSize(2);
        rollingView_InHomeIndex.setClickColor(Color.GRAY);
        rollingView_InHomeIndex.setRollingText(arrNews);
        // Storing the view in the singleton lets every click handler pause it; their null checks
        // cover the case where this line never ran.
        dataModel().rollingView = rollingView_InHomeIndex;
        dataModel().rollingView.resume();
        linearLayout_rollingViewContent_InHomeIndex.setVisibility(View.VISIBLE);
        return;
    }


    /**
     * Ads fill the two image slots by position: entry 0 goes into ad image 0 and entry 1 into ad
     * image 1.
     */
    private void resetAdvertisement(JSONArray advers) throws JSONException {
        if (advers.length() == 0) {
            linearLayout_advertisement_InHomeIndex.setVisibility(View.GONE);
            return;
        }
        ImageView imageView_advertisement[] = {imageView_advertisement_0, imageView_advertisement_1};
        int lengthI = advers.length();
        for (int i = 0; i < lengthI; i++) {
            // Made final so each click listener captures its own ad entry.
            final JSONObject obj = advers.getJSONObject(i);
            Glide.with(activity).load(obj.getString(dataModel().cc_advertisementImg)).into(imageView_advertisement[i]);
            imageView_advertisement[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Type 1 does nothing, type 2 opens a book detail, type 3 opens a web
                        // page, and any other value does nothing.
                        switch (obj.getInt(dataModel().cc_advertisementType)) {
                            case 1://系列
                                break;
                            case 2://书籍
                                if (dataModel().rollingView != null) {
                                    dataModel().rollingView.pause();
                                }
                                Intent intent_detail = new Intent(activity, Book_Detail.class);
                                String content = obj.getString(dataModel().cc_advertisementContent);
                                // The content must be numeric text, so "42" becomes book id 42;
                                // only JSONException is caught around this.
                                int int_content = Integer.valueOf(content);
                                intent_detail.putExtra(dataModel().cc_bookInfoId, int_content);
                                // Book and theme screens use request code index 7, and web pages
                                // use index 9.
                                activity.startActivityForResult(intent_detail, dataModel().arrActivityRequest[7]);
                                break;
                            case 3://web网页
                                if (dataModel().rollingView != null) {
                                    dataModel().rollingView.pause();
                                }
                                Intent intent_web = new Intent(HomeIndexFragment.this.activity, Home_Web.class);
                                intent_web.putExtra("carouselContent", obj.getString(dataModel().cc_advertisementContent));
                                HomeIndexFragment.this.activity.startActivityForResult(
                                        intent_web, dataModel().arrActivityRequest[9]);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        linearLayout_advertisement_InHomeIndex.setVisibility(View.VISIBLE);
    }


    /**
     * @param arrayList_bookList 更新书籍
     */
    private void updateBookList(JSONArray arrayList_bookList) throws JSONException {
        // Removing the old columns keeps repeated refreshes from stacking duplicate sections.
        linearLayout_bookItemContent_InHomeIndex.removeAllViews();
        // The three id arrays line up by index: book i fills the container, image and title of
        // slot i, and there are six slots per column.
        int res_indexItemId[] = {R.id.linearLayout_indexItem_0, R.id.linearLayout_indexItem_1,
                R.id.linearLayout_indexItem_2, R.id.linearLayout_indexItem_3,
                R.id.linearLayout_indexItem_4, R.id.linearLayout_indexItem_5};
        final int indexItemId_length = res_indexItemId.length;

        int res_indexImgId[] = {R.id.imageView_indexItem_0, R.id.imageView_indexItem_1,
                R.id.imageView_indexItem_2, R.id.imageView_indexItem_3,
                R.id.imageView_indexItem_4, R.id.imageView_indexItem_5};

        int res_indexTextId[] = {R.id.textView_indexItem_0, R.id.textView_indexItem_1,
                R.id.textView_indexItem_2, R.id.textView_indexItem_3,
                R.id.textView_indexItem_4, R.id.textView_indexItem_5};
        int jsonItemLengthI = arrayList_bookList.length();
        for (int j = 0; j < jsonItemLengthI; j++) {
            final JSONObject finalObject = arrayList_bookList.getJSONObject(j);
            JSONArray arrayList_bookItem = finalObject.getJSONArray(dataModel().cc_books);
            // A column with no books gets no section at all, not even a header.
            if (arrayList_bookItem.length() == 0) continue;

            bookItem = LayoutInflater.from(activity).inflate(R.layout.item_homeindex, null);
            (bookItem.findViewById(R.id.relativeLayout_moreIndexItem)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Home_Theme.class);
                    try {
                        if (dataModel().rollingView != null) {
                            dataModel().rollingView.pause();
                        }
                        intent.putExtra("theme", finalObject.getString(dataModel().cc_columnName));
                        intent.putExtra("homePageColumnId", finalObject.getInt(dataModel().cc_homePageColumnId));
                        activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            ((TextView) bookItem.findViewById(R.id.textView_showIndexItem)).
                    setText(finalObject.getString(dataModel().cc_columnName));// 为主题名赋值

            // The column view is added before its slots are filled, and its children are looked up
            // through bookItem.
            linearLayout_bookItemContent_InHomeIndex.addView(bookItem);// 将完整的系列显示添加到容器中
            LinearLayout linearLayout_indexItem[] = new LinearLayout[indexItemId_length];
            ImageView imageView_indexItem[] = new ImageView[indexItemId_length];
            TextView textView_indexItem[] = new TextView[indexItemId_length];
            int bookItemLengthI = arrayList_bookItem.length();
            // The second row's visibility is reset on every pass, so the last index decides it: 5
            // books end at i=4 and show the row, while 4 books end at i=3 and hide it.
            for (int i = 0; i < bookItemLengthI; i++) {
                (bookItem.findViewById(R.id.linearLayout_indexItemContent_1))
                        .setVisibility(i > 3 ? View.VISIBLE : View.GONE);

                final JSONObject finalItem = arrayList_bookItem.getJSONObject(i);
                linearLayout_indexItem[i] = bookItem.findViewById(res_indexItemId[i]);
                imageView_indexItem[i] = bookItem.findViewById(res_indexImgId[i]);
                textView_indexItem[i] = bookItem.findViewById(res_indexTextId[i]);
                Glide.with(activity).load(finalItem.getString(dataModel().cc_bookSurfaceImg)).into(imageView_indexItem[i]);
                textView_indexItem[i].setText(finalItem.getString(dataModel().cc_bookName));

                // Each book slot opens Book_Detail with that book's bookInfoId, read when the slot
                // is clicked.
                linearLayout_indexItem[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HomeIndexFragment.this.activity, Book_Detail.class);
                        try {
                            if (dataModel().rollingView != null) {
                                dataModel().rollingView.pause();
                            }
                            intent.putExtra(dataModel().cc_bookInfoId,
                                    finalItem.getInt(dataModel().cc_bookInfoId));
                            HomeIndexFragment.this.activity.startActivityForResult(intent,
                                    dataModel().arrActivityRequest[7]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the strip container does the same thing as a tap on a rolling item.
        switch (v.getId()) {
            case R.id.linearLayout_rollingViewContent_InHomeIndex:
                goToNews();
                break;
        }
    }

    private void goToNews() {
        try {
            // The step and tab indices are written into the singleton, and acting on them is left
            // to activity.modelUpdate(null).
            dataModel().requestStep = 10086;
            dataModel().bottomTabIndex = 0;
            dataModel().topTabIndex = 3;
            activity.modelUpdate(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call returns the same singleton, so requestStep and rollingView are shared with every
     * page that uses it.
     */
    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }


    /**
     * @Description 请求在index上显示的系列和主题书籍信息
     */
    public void getHomePageBookList() {
        params = new MRequestParams();
        params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
        dataModel().requestStep = 1;
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data_json) throws JSONException {
                updateBookList(data_json.getJSONArray(dataModel().cc_data));//展示图书
            }
        };
        sendRequest("/app/getHomePageBookList/v1", params);
    }

    /**
     * Only null or non-null matters here: null reloads just the book columns, while any object
     * reruns the full two-stage chain.
     */
    @Override
    public void modelUpdate(JSONObject data_json) throws JSONException {

        if (data_json == null) {
            getHomePageBookList();
        } else {
            checkKindergarten();
        }
    }

    @Override
    public View myself() {
        return view;
    }

    /**
     * position indexes arrayList_bannerData, which addBannerFromSrc fills in the same order as the
     * banner images.
     */
    @Override
    public void onBannerClick(int position) {
        final HashMap<String, Object> hashMap = arrayList_bannerData.get(position);
        // The (int) cast unboxes the Integer stored when the carousel was parsed.
        switch ((int) hashMap.get(dataModel().cc_carouselType)) {
            case 1:
                break;
            case 2:
                if (dataModel().rollingView != null) {
                    dataModel().rollingView.pause();
                }
                Intent intent_detail = new Intent(activity, Book_Detail.class);
                String content = (String) hashMap.get(dataModel().cc_carouselContent);
                // The content must be numeric text; "42" becomes book id 42.
                int int_content = Integer.valueOf(content);
                intent_detail.putExtra(dataModel().cc_bookInfoId, int_content);
                activity.startActivityForResult(intent_detail, dataModel().arrActivityRequest[7]);
                break;
            case 3:
                String str = (String) hashMap.get(dataModel().cc_carouselContent);
                if (dataModel().rollingView != null) {
                    dataModel().rollingView.pause();
                }
                // Matching content opens YouZanActivity with plain startActivity and returns, so
                // no request code is used on that path.
                if(str.contains("youzan")){//有赞商城
                    activity.startActivity(new Intent(activity,YouZanActivity.class).
                                        putExtra("carouselContent",str));
                    return;
                }
                // Any other link opens Home_Web with request code index 9.
                Intent intent_web = new Intent(HomeIndexFragment.this.activity, Home_Web.class);
                intent_web.putExtra("carouselContent", (String) hashMap.get(dataModel().cc_carouselContent));
                HomeIndexFragment.this.activity.startActivityForResult(
                        intent_web, dataModel().arrActivityRequest[9]);
                break;
        }
    }


}
