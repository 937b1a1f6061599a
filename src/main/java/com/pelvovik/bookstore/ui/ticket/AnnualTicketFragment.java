/*
 * Shows an annual ticket screen: a list header with the ticket name, a banner image and up to six
 * featured venues, a web item with the ticket description, three filter spinners, a ticket picker
 * and a paged venue list. init builds the list and header, then calls getTicketInfo(true); on
 * first load the response callbacks chain getTicketInfo, getQueryList, getAreaAndTicketId and
 * queryStadium, and each step assigns the inherited callBack and params fields before calling
 * sendRequest. The filter state (areaId, stadiumCategoryId, the shared model's annualTicketId and
 * currentPage) is shared by the spinners, the picker, pull-to-refresh and load-more, and each
 * query reads it when the request is built. isFirst stays true until the first venue response
 * arrives, and every selection listener ignores events until then.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.StadiumModel;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.BannerView;
import com.pelvovik.bookstore.ui.customComponent.CommonDialog;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.adapter.TicketStadiumListAdapter;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.MyProgressBar;
import com.socks.library.KLog;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own load-more, pull-to-refresh, banner-click and view-click listener, so each of
 * these callbacks below edits the same page and filter fields.
 */
public class AnnualTicketFragment extends NetFragment implements OnLoadListener, OnUpdateListener, BannerView.OnBannerClickListener, View.OnClickListener {

    @BindView(R.id.elasticListView_annualTicket)
    ElasticListView elasticListView_annualTicket;

    @BindView(R.id.textView_annualTicket_buyTicket)
    TextView textView_annualTicket_buyTicket;
    @BindView(R.id.textView_annualTicket_checkMore)
    TextView textView_annualTicket_checkMore;

    /**
     * These header fields are not bound by BindView; initListView assigns them from the inflated
     * list header, so they stay null until it has run.
     */
    ImageView imageView_InAnnualTicket;//顶部图片banner
    TextView textView_annualTicketName_InAnnualTicket;//顶部年票名称

    LinearLayout linearLayout_annualList_InAnnualStadium;

    NewBaseTabActivity activity;
    //banner
    BannerView bannerView_InAnnualTicket;//顶部轮播banner
    /**
     * Filled by addBannerFromSrc with one map per image holding the image id and url, in the same
     * order as the banner's url list, so a banner index maps straight to an entry here.
     */
    ArrayList<HashMap<String, Object>> arrayList_bannerData = new ArrayList<>();

    /**
     * One-based page number sent to queryStadium; any filter change or refresh resets it to 1, and
     * onLoad increments it.
     */
    int currentPage = 1;

    @Override
    protected int initLayoutID() {
        return R.layout.annual_ticket;
    }

    @Override
    public void onDestroy() {
        // Balances the register call in init so the event bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        // Registering lets onEventMainThread receive string-array events posted on the default
        // bus.
        EventBus.getDefault().register(this);
        // The cast requires the host activity to be a NewBaseTabActivity; any other host throws
        // ClassCastException here.
        activity = (NewBaseTabActivity) getActivity();

        // Must run before the next line, because initListView is what assigns
        // bannerView_InAnnualTicket and the other header views.
        initListView();
        // The carousel stays hidden; the single header image set in getTicketInfo is shown
        // instead.
        bannerView_InAnnualTicket.setVisibility(View.GONE);
        textView_annualTicket_checkMore.setOnClickListener(this);
        textView_annualTicket_buyTicket.setOnClickListener(this);
        textView_ticketFilter_3.setOnClickListener(this);
        // true selects the first-load chain that also fetches the filter lists.
        getTicketInfo(true);
    }

    //获取年票信息
    private void getTicketInfo(final boolean isFirst) {
        // The callback reads the data object, stores the description, and fills the header from
        // it; getJSONObject(0) throws JSONException when the images array is empty, so the later
        // steps in this callback are skipped.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                JSONObject data = jsonObject.getJSONObject(dataModel().cc_data);
                annualTicketDetail = data.getString(dataModel().cc_annualTicketDetail);//年票描述

                textView_annualTicketName_InAnnualTicket.setText(data.getString(dataModel().cc_annualTicketName));//年票名称

                // Only the first image of the array is shown in the header.
                Glide.with(getActivity()).load(data.getJSONArray(dataModel().cc_images).getJSONObject(0).getString("url")).into(imageView_InAnnualTicket);//年票banner图片
                resetStadiumInfo(data.getJSONArray(dataModel().cc_stadiums));
                // Runs after annualTicketDetail has been set two lines above, so the web item
                // loads the new ticket's description.
                updateWebView();

                // On first load the filter lists are fetched, and the venue query starts at the
                // end of that chain; later calls come from a ticket change and only reload venues.
                // resetSpinner0 and resetSpinner1 run here with the lists as they are now, which
                // is empty on the first call, and run again when the query-list response arrives.
                if (isFirst) {
                    getQueryList();
                    resetSpinner0();
                    resetSpinner1();
                } else {
                    queryStadium();
                }
            }
        };

        params = new MRequestParams();
        // The ticket id comes from the shared model, which the ticket spinner and picker overwrite
        // before calling getTicketInfo(false).
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        sendRequest("/app/getTicketInfo/v1", params);
    }

    /**
     * The web item belongs to the adapter and may not exist yet; the lookup is retried once and
     * the load is skipped if the view is still missing.
     */
    private void updateWebView() {
        if (webView_inStadiumDetail == null) {
            initWebViewItem();
        }
        if (webView_inStadiumDetail == null) {
            return;
        }

        webView_inStadiumDetail.getSettings().setJavaScriptEnabled(true);
        // The description string is loaded as a URL, with JavaScript enabled first so the loaded
        // page can run scripts.
        webView_inStadiumDetail.loadUrl(annualTicketDetail);
    }

    /**
     * Rebuilds the banner data and url list in parallel, so entry i of arrayList_bannerData
     * describes image i, then leaves the banner hidden.
     */
    private void addBannerFromSrc(JSONArray images) throws JSONException {
        arrayList_bannerData.clear();
        ArrayList<String> arrayList_imageUrls = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            HashMap<String, Object> model_Carousel = new HashMap<>();
            JSONObject image = images.getJSONObject(i);
            model_Carousel.put(dataModel().cc_carouselId, image.getInt("annualTicketImgId"));
            model_Carousel.put(dataModel().cc_carouselImg, image.getString("url"));
            arrayList_bannerData.add(model_Carousel);

            arrayList_imageUrls.add(image.getString("url"));
        }
        bannerView_InAnnualTicket.setImageUrlList(arrayList_imageUrls);
        bannerView_InAnnualTicket.setVisibility(View.GONE);
    }

    //重置顶部固定的场馆列表(最多6个)
    private void resetStadiumInfo(JSONArray stadiumsInfo) throws JSONException {
        // Clears the previous rows so that reloading ticket info does not add duplicate venue
        // rows.
        linearLayout_annualList_InAnnualStadium.removeAllViews();

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Math.min caps the rows at six: 9 venues give rows 0 to 5, and 3 venues give rows 0 to 2.
        for(int i = 0; i < Math.min(6, stadiumsInfo.length()); i++) {
            KLog.d("bb", String.valueOf(i));
            final JSONObject stadium = stadiumsInfo.getJSONObject(i);


            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_annualticket, null);
            linearLayout_annualList_InAnnualStadium.addView(view , params1);

            // Copied into a final local so the click listener below captures this row's id rather
            // than a later one.
            final int finalStadiumId = stadium.getInt(dataModel().cc_stadiumId);

            ((TextView)view.findViewById(R.id.textView_annualTicket_0)).setText(stadium.getString(dataModel().cc_index));
            ((TextView)view.findViewById(R.id.textView_annualTicket_1)).setText(stadium.getString(dataModel().cc_stadiumCategoryName));
            ((TextView)view.findViewById(R.id.textView_annualTicket_2)).setText(stadium.getString(dataModel().cc_stadiumName));
            ((TextView)view.findViewById(R.id.textView_annualTicket_3)).setText(AndroidUtil.formatThePrice(stadium.getDouble(dataModel().cc_privilegeAmount)));
            ((TextView)view.findViewById(R.id.textView_annualTicket_4)).setText(stadium.getString(dataModel().cc_privilegeCount));
            // Each row opens the venue detail screen for its own venue id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), Stadium_Detail.class);
                    intent.putExtra(dataModel().cc_stadiumId, finalStadiumId);
                    // This request code is shared by several launches; onActivityResult treats
                    // every result the same way.
                    startActivityForResult(intent, dataModel().arrActivityRequest[6]);
                }
            });
        }
    }

    //初始化listview
    TicketStadiumListAdapter adapter;
    /**
     * The adapter list starts with a single null entry at index 0; clearStadiumList and
     * queryStadium keep that null first, so venues start at index 1.
     */
    private void initListView() {
        adapter = new TicketStadiumListAdapter(activity, true);
        adapter.arrayList_ticketStadium.add(null);

        elasticListView_annualTicket.setAdapter(adapter);
        // A release-to-load footer calls onLoad, and a pull at the top calls onUpdate through the
        // listeners set next.
        elasticListView_annualTicket.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_annualTicket.setOnLoadListener(this);
        elasticListView_annualTicket.setOnUpdateListener(this);
        adapter.notifyDataSetChanged();

        View view_listViewHeader = LayoutInflater.from(activity).inflate(R.layout.head_annualticket, null);
        elasticListView_annualTicket.addHeaderView(view_listViewHeader);
        // The header views are found inside the inflated header layout, not in the fragment
        // layout, which is why they cannot use BindView.
        textView_annualTicketName_InAnnualTicket = (TextView) view_listViewHeader.findViewById(R.id.textView_annualTicketName_InAnnualTicket);
        bannerView_InAnnualTicket = (BannerView)view_listViewHeader.findViewById(R.id.bannerView_InAnnualTicket);
        imageView_InAnnualTicket = (ImageView)view_listViewHeader.findViewById(R.id.imageView_InAnnualTicket);
        linearLayout_annualList_InAnnualStadium = (LinearLayout) view_listViewHeader.findViewById(R.id.linearLayout_annualList_InAnnualStadium);

        view_listViewHeader.findViewById(R.id.relativeLayout_moreStadium_InAnnualStadium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Ticket_More.class);
                startActivityForResult(intent, dataModel().arrActivityRequest[6]);
            }
        });

        // May return early if the adapter has not produced its web item yet; updateWebView and the
        // resetSpinner methods retry it later.
        initWebViewItem();

        adapter.setOnItemClickListener(new ISelect() {
            @Override
            public void onItemClick(View view, int position, int from) {
                Intent intent = new Intent(getContext(), Stadium_Detail.class);
                // The position indexes arrayList_ticketStadium directly, so it must point at a
                // venue entry and not the null at index 0, or reading stadiumId throws.
                StadiumModel model = adapter.arrayList_ticketStadium.get(position);
                intent.putExtra(dataModel().cc_stadiumId, model.stadiumId);
                startActivityForResult(intent, dataModel().arrActivityRequest[6]);
            }
        });
    }
    //详情
    WebView webView_inStadiumDetail;
    MyProgressBar myProgressBar_inStadiumDetail;
    String annualTicketDetail;//年票描述
    /**
     * Looks up the web view and progress bar inside the adapter's web item, and on success also
     * wires the search filter to open the ticket search screen; it returns silently when the item
     * is missing.
     */
    private void initWebViewItem() {
        View view_webViewItemInListView = adapter.getWebViewItem();
        if(view_webViewItemInListView == null) {
            return;
        }

        webView_inStadiumDetail = (WebView) view_webViewItemInListView.findViewById(R.id.webView);
        myProgressBar_inStadiumDetail = (MyProgressBar) view_webViewItemInListView.findViewById(R.id.myProgressBar_InStadiumDetail);

        // The search text view is bound by BindView, but its listener is only set once the web
        // item has been found.
        textView_ticketFilter_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), Ticket_Search.class));
            }
        });
    }


    @BindView(R.id.spinner_ticketFilter_0) Spinner spinner_ticketFilter_0;//分类筛选
    @BindView(R.id.textView_ticketFilter_0) TextView textView_ticketFilter_0;
    /**
     * Each filter list holds maps with "id" and "name" keys, and entry 0 is a placeholder label;
     * spinner positions index these lists directly.
     */
    ArrayList<HashMap> arrayList_ticketFilter_0 = new ArrayList<>();

    @BindView(R.id.textView_ticketFilter_1) TextView textView_ticketFilter_1;//区域筛选
    @BindView(R.id.spinner_ticketFilter_1) Spinner spinner_ticketFilter_1;
    ArrayList<HashMap> arrayList_ticketFilter_1 = new ArrayList<>();

    @BindView(R.id.textView_ticketFilter_2) TextView textView_ticketFilter_2;//搜索

    @BindView(R.id.textView_ticketFilter_3) TextView textView_ticketFilter_3;//年票
    @BindView(R.id.spinner_ticketFilter_3) Spinner spinner_ticketFilter_3;
    ArrayList<HashMap> arrayList_ticketFilter_3 = new ArrayList<>();

    //获得 分类筛选 和 区域筛选 这两列的数据
    private void getQueryList() {
        // The callback rebuilds both lists from scratch, each starting with a placeholder of id 0
        // and followed by server entries; 3 categories and 5 areas give lists of 4 and 6 entries.
        callBack = new JsonCallBack(null){
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                arrayList_ticketFilter_0.clear();
                arrayList_ticketFilter_1.clear();
                HashMap model_Category = new HashMap();
                // Id 0 matches the value that areaId and stadiumCategoryId use when no filter is
                // applied, so choosing the placeholder clears that filter.
                model_Category.put("id", 0);
                model_Category.put("name", "分类筛选");
                arrayList_ticketFilter_0.add(model_Category);
                HashMap model_Area = new HashMap();
                model_Area.put("id", 0);
                model_Area.put("name", "区域筛选");
                arrayList_ticketFilter_1.add(model_Area);

                JSONArray categorys = jsonObject.getJSONObject(dataModel().cc_data).getJSONArray("category");
                JSONArray areas = jsonObject.getJSONObject(dataModel().cc_data).getJSONArray("area");

                for(int i = 0 ; i < categorys.length(); i++) {
                    model_Category = new HashMap();
                    JSONObject category = categorys.getJSONObject(i);
                    model_Category.put("id", category.getInt("stadiumCategoryId"));
                    model_Category.put("name", category.getString("stadiumCategoryName"));
                    arrayList_ticketFilter_0.add(model_Category);
                }
                // Each spinner is rebuilt only after its list is complete, so names and positions
                // line up.
                resetSpinner0();
                for(int i = 0 ; i < areas.length(); i++) {
                    model_Area = new HashMap();
                    JSONObject area = areas.getJSONObject(i);
                    model_Area.put("id", area.getInt("sareaId"));
                    model_Area.put("name", area.getString("sareaName"));
                    arrayList_ticketFilter_1.add(model_Area);
                }
                resetSpinner1();

                // Chained here so the ticket-list request starts only after this response has been
                // parsed.
                getAreaAndTicketId();
            }
        };

        params = new MRequestParams();
        // The area id sent comes from the shared model and is the same value getAreaAndTicketId
        // sends.
        params.put(dataModel().cc_areaId, dataModel().area_Id_child);
        sendRequest("/app/getQueryList/v1", params);
    }
    //获得 年票筛选 这一列的数据
    private void getAreaAndTicketId() {
        // The ticket placeholder carries the current annualTicketId instead of 0, so picking it
        // keeps the current ticket rather than clearing it.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                arrayList_ticketFilter_3.clear();
                HashMap model_ticket = new HashMap();
                model_ticket.put("id", dataModel().annualTicketId);
                model_ticket.put("name", "年票筛选");
                arrayList_ticketFilter_3.add(model_ticket);

                JSONArray tickets = jsonObject.getJSONArray(dataModel().cc_data);

                for(int i = 0 ; i < tickets.length(); i++) {
                    model_ticket = new HashMap();
                    JSONObject ticket = tickets.getJSONObject(i);
                    model_ticket.put("id", ticket.getInt("annualTicketId"));
                    model_ticket.put("name", ticket.getString("annualTicketName"));
                    arrayList_ticketFilter_3.add(model_ticket);
                }
                resetSpinner3();
                // Starts the venue query last; its response is what sets isFirst to false and
                // enables the selection listeners.
                queryStadium();
            }
        };

        params = new MRequestParams();
        params.put(dataModel().cc_areaId, dataModel().area_Id_child);
        sendRequest("/app/getAreaAndTicketId/v1", params);
    }

    /**
     * The spinner comes from BindView; if it is missing the method skips without touching the
     * adapter. The string array is built in list order, so spinner position i shows entry i's
     * name.
     */
    private void resetSpinner0() {
        if(spinner_ticketFilter_0 == null) {
            initWebViewItem();
        }
        if(spinner_ticketFilter_0 == null) {
            return;
        }

        String[] strings = new String[arrayList_ticketFilter_0.size()];
        for(int i = 0; i < arrayList_ticketFilter_0.size(); i++) {
            strings[i] = arrayList_ticketFilter_0.get(i).get("name").toString();
        }
        ArrayAdapter adapter0 = new ArrayAdapter<>(activity, R.layout.cc, strings);//参数2是控件样式
        adapter0.setDropDownViewResource(R.layout.bb);//一般调用铺满全屏的样式 android.R.layout.simple_spinner_dropdown_item
        spinner_ticketFilter_0.setAdapter(adapter0);
        spinner_ticketFilter_0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Ignores selections before the first venue response, including the initial
                // selection a Spinner reports after its adapter is set.
                if(isFirst)
                    return;
                HashMap model_category = arrayList_ticketFilter_0.get(position);
                textView_ticketFilter_0.setText((String) model_category.get("name"));

                // The cast relies on ids stored as Integer, as getQueryList stores them.
                stadiumCategoryId = (Integer) model_category.get("id");
                currentPage = 1;
                // The list is reset to its single null before the new query, so page 1 of the new
                // filter is not appended to old results.
                clearStadiumList();

                // Only one filter is active at a time: a category choice clears the area filter
                // and resets the other labels.
                areaId = 0;
                textView_ticketFilter_1.setText("区域筛选");
                textView_ticketFilter_3.setText("年票筛选");
                Field field;//重置spinner选项
                try {
                    // Sets the private remembered selection of the other two spinners to -1
                    // through reflection, so a later choice of their current entry differs from
                    // the stored one and is reported again; any failure is only printed, leaving
                    // those spinners as they were.
                    field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(spinner_ticketFilter_1, -1);
                    field.setInt(spinner_ticketFilter_3, -1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                queryStadium();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Mirrors resetSpinner0 for the area list: a choice sets areaId, clears the category filter
     * and resets the other two spinners' remembered positions.
     */
    private void resetSpinner1() {
        if(spinner_ticketFilter_1 == null) {
            initWebViewItem();
        }
        if(spinner_ticketFilter_1 == null) {
            return;
        }

        String[] strings = new String[arrayList_ticketFilter_1.size()];
        for(int i = 0; i < arrayList_ticketFilter_1.size(); i++) {
            strings[i] = arrayList_ticketFilter_1.get(i).get("name").toString();
        }
        ArrayAdapter adapter0 = new ArrayAdapter<>(activity, R.layout.cc, strings);//参数2是控件样式
        adapter0.setDropDownViewResource(R.layout.bb);//一般调用铺满全屏的样式 android.R.layout.simple_spinner_dropdown_item
        spinner_ticketFilter_1.setAdapter(adapter0);
        spinner_ticketFilter_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(isFirst)
                    return;
                HashMap model_category = arrayList_ticketFilter_1.get(position);
                textView_ticketFilter_1.setText((String) model_category.get("name"));

                areaId = (Integer)model_category.get("id");
                currentPage = 1;
                clearStadiumList();

                stadiumCategoryId = 0;
                textView_ticketFilter_0.setText("分类筛选");
                textView_ticketFilter_3.setText("年票筛选");
                Field field;//重置spinner选项
                try {
                    field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(spinner_ticketFilter_0, -1);
                    field.setInt(spinner_ticketFilter_3, -1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                queryStadium();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Builds the ticket spinner from arrayList_ticketFilter_3; a choice writes the ticket id into
     * the shared model, clears area and category, and reloads through getTicketInfo(false), whose
     * response then calls queryStadium.
     */
    private void resetSpinner3() {
        if(spinner_ticketFilter_3 == null) {
            initWebViewItem();
        }
        if(spinner_ticketFilter_3 == null) {
            return;
        }

        String[] strings = new String[arrayList_ticketFilter_3.size()];
        for(int i = 0; i < arrayList_ticketFilter_3.size(); i++) {
            strings[i] = arrayList_ticketFilter_3.get(i).get("name").toString();
        }
        ArrayAdapter adapter0 = new ArrayAdapter<>(activity, R.layout.cc, strings);//参数2是控件样式
        adapter0.setDropDownViewResource(R.layout.bb);//一般调用铺满全屏的样式 android.R.layout.simple_spinner_dropdown_item
        spinner_ticketFilter_3.setAdapter(adapter0);
        spinner_ticketFilter_3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(isFirst)
                    return;
                HashMap model_category = arrayList_ticketFilter_3.get(position);
                textView_ticketFilter_3.setText((String) model_category.get("name"));

                // Written into the shared model because getTicketInfo and queryStadium read the
                // ticket id from there.
                dataModel().annualTicketId = (Integer)model_category.get("id");
                currentPage = 1;
                clearStadiumList();

                areaId = 0;
                stadiumCategoryId = 0;
                textView_ticketFilter_0.setText("分类筛选");
                textView_ticketFilter_1.setText("区域筛选");

                Field field;//重置spinner选项
                try {
                    field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(spinner_ticketFilter_0, -1);
                    field.setInt(spinner_ticketFilter_1, -1);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                getTicketInfo(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa", "cc_requestCode->" + String.valueOf(requestCode)
                + "resultCode->" + String.valueOf(resultCode));
        ((ChildFragment) getParentFragment()).changeTo(0);
    }

    /**
     * Set to false only inside the queryStadium callback; the spinner and picker listeners check
     * it.
     */
    boolean isFirst = true;
    /**
     * 0 means no area filter, the same id as the area placeholder entry.
     */
    int areaId = 0;
    int stadiumCategoryId = 0;
    //通过区域id，分类id，年票id获得场馆列表
    private void queryStadium() {
        // The callback appends venues to the existing list, so load-more pages accumulate; callers
        // that start a new query must clear the list first.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                isFirst = false;
                JSONArray stadiums = jsonObject.getJSONArray(dataModel().cc_data);
                for(int i = 0; i < stadiums.length(); i++) {
                    JSONObject stadium = stadiums.getJSONObject(i);
                    StadiumModel model = new StadiumModel(stadium);
                    adapter.arrayList_ticketStadium.add(model);
                }

                // Restores the null at index 0 when the first entry is a venue: after a clear the
                // list is [null], 10 venues make it [null, v1..v10], and no insert happens.
                if(adapter.arrayList_ticketStadium.get(0) != null) {
                    adapter.arrayList_ticketStadium.add(0, null);
                }

                adapter.notifyDataSetChanged();
            }
        };
        params = new MRequestParams();
        params.put("sareaId", areaId);
        params.put("stadiumCategoryId", stadiumCategoryId);
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        // Pages hold 10 venues and are selected by currentPage.
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        sendRequest("/app/queryStadium/v1", params);
    }
    @Override
    public void onLoad() {//上拉加载

        currentPage++;
        queryStadium();

        elasticListView_annualTicket.notifyLoaded();
    }

    @Override
    public void onUpdate() {//下拉刷新

        // Restarts at page 1 with the current filters, clearing the list first so the new page
        // replaces the old results.
        currentPage = 1;
        clearStadiumList();
        queryStadium();
        elasticListView_annualTicket.notifyUpdated();
    }

    /**
     * Leaves exactly one null entry, keeping the index-0 rule that queryStadium checks.
     */
    private void clearStadiumList() {//清空场馆列表
        adapter.arrayList_ticketStadium.clear();
        adapter.arrayList_ticketStadium.add(null);
        adapter.notifyDataSetChanged();
    }




    @Override
    public void onBannerClick(int index) {
        HashMap<String, Object> model_carousel = arrayList_bannerData.get(index);
        int carouselType = (int) model_carousel.get(dataModel().cc_carouselType);

        switch (carouselType) {
            case 1:
                break;
            case 2:
                // The shared rolling view is paused before leaving for another screen, when one
                // exists.
                if (dataModel().rollingView != null)
                    dataModel().rollingView.pause();
                Intent intent2 = new Intent(activity, Book_Detail.class);
                String bookId = (String) model_carousel.get(dataModel().cc_carouselContent);
                intent2.putExtra(dataModel().cc_bookInfoId, Integer.valueOf(bookId));
                activity.startActivityForResult(intent2, dataModel().arrActivityRequest[7]);
                break;
            case 3:
                String url = (String) model_carousel.get(dataModel().cc_carouselContent);

                if (dataModel().rollingView != null)
                    dataModel().rollingView.pause();

                // URLs containing this substring open the in-app shop activity; any other URL
                // opens the web screen with a request code.
                if (url.contains("youzan")) {//如果为商城
                    activity.startActivity(new Intent(activity, YouZanActivity.class).putExtra("carouselContent", url));
                } else {
                    Intent intent = new Intent(activity, Home_Web.class);
                    intent.putExtra("carouselContent", url);
                    activity.startActivityForResult(intent, dataModel().arrActivityRequest[9]);
                }
                break;
            case 4:
                break;
            case 5:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_annualTicket_checkMore:
                // Id 0 means no ticket has been chosen.
                if(dataModel().annualTicketId == 0) {
                    AndroidUtil.showToast("请选择年票");
                    return;
                }

                // The check compares the label shown on the ticket filter, not the ticket id.
                if(textView_ticketFilter_3.getText().toString().equals("2017-2018七彩云南亲子年票")) {
                    final CommonDialog commonDialog = new CommonDialog(getContext(), "2017-208七彩云南亲子年票已售罄  点击前往购买2018-2019云南亲子年票", "取消","确定");
                    // Position 0 is the first button and only closes the dialog; any other
                    // position closes it and opens the ticket picker.
                    commonDialog.setOnItemClickListener(new ISelect() {
                        @Override
                        public void onItemClick(View view, int position, int from) {
                            if (position == 0) {
                                commonDialog.dismiss();
                            } else {
                                commonDialog.dismiss();
                                selectTicket();
                            }
                        }
                    });
                    return;
                }

                Intent intent = new Intent(getContext(), Ticket_More.class);
                startActivityForResult(intent, dataModel().arrActivityRequest[6]);
                break;
            case R.id.textView_annualTicket_buyTicket:
                if(dataModel().annualTicketId == 0) {
                    AndroidUtil.showToast("请选择年票");
                    return;
                }

                if(textView_ticketFilter_3.getText().toString().equals("2017-2018七彩云南亲子年票")) {
                    final CommonDialog commonDialog = new CommonDialog(getContext(), "2017-208七彩云南亲子年票已售罄  点击前往购买2018-2019云南亲子年票", "取消","确定");
                    commonDialog.setOnItemClickListener(new ISelect() {
                        @Override
                        public void onItemClick(View view, int position, int from) {
                            if (position == 0) {
                                commonDialog.dismiss();
                            } else {
                                commonDialog.dismiss();
                                selectTicket();
                            }
                        }
                    });
                    return;
                }

                // A user who is not logged in is sent to the login screen and the purchase screen
                // is not opened.
                if(!dataModel().isLogined()) {
                    // Reuses the intent local declared in the earlier case, since all cases of a
                    // switch share one scope.
                    intent = new Intent(getContext(), MyCenter_Login.class);
                    startActivityForResult(intent, dataModel().arrActivityRequest[9]);
                    return;
                }
                intent = new Intent(getContext(), Ticket_Buy.class);
                startActivityForResult(intent, dataModel().arrActivityRequest[6]);
                break;
            case R.id.textView_ticketFilter_3:
                selectTicket();
                break;
        }
    }

    /**
     * Builds picker options in ticket-list order, starting at the placeholder; a pick does what
     * the ticket spinner does, except that it does not reset the other spinners' remembered
     * positions.
     */
    private void selectTicket() {
        String[] strings = new String[arrayList_ticketFilter_3.size()];
        for(int i = 0; i < arrayList_ticketFilter_3.size(); i++) {
            strings[i] = (String) arrayList_ticketFilter_3.get(i).get("name");
        }

        OptionPicker picker = new OptionPicker(getActivity(), strings);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Picks are ignored until the first venue response has set isFirst to false.
                if(isFirst)
                    return;

                HashMap model_category = arrayList_ticketFilter_3.get(index);
                textView_ticketFilter_3.setText(item);

                dataModel().annualTicketId = (Integer)model_category.get("id");
                currentPage = 1;
                clearStadiumList();

                areaId = 0;
                stadiumCategoryId = 0;
                textView_ticketFilter_0.setText("分类筛选");
                textView_ticketFilter_1.setText("区域筛选");

                getTicketInfo(false);
            }
        });
        picker.show();
    }

    /**
     * The greenrobot EventBus delivers events to methods with this name on the main thread; only a
     * one-element array holding "update" opens the ticket picker, and any other array is ignored.
     */
    public void onEventMainThread(String[] s) {
        if(s.length == 1 && s[0].equals("update")) {
            selectTicket();
        }
    }
}
