/*
 * Shows the ticket tab: a header with a banner, rolling news lines and two ad images, above a
 * paged list of stadiums. init builds the list and header, then getCarouselList requests carousel,
 * news and ads. Its callback fills the header and only then calls getHomePageStadiumList, so the
 * list request always follows a successful header request. currentPage and the adapter's list are
 * shared by paging (onLoad), pull-to-refresh (onUpdate) and city changes (modelUpdate). Clicks
 * open detail or web screens through the host activity, and goToNews hands navigation to the host
 * by setting fields on the shared data model.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.RollingView;
import com.pelvovik.bookstore.ui.customComponent.adapter.TicketStadiumListAdapter;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketStadiumFragment extends NetFragment implements OnLoadListener, OnUpdateListener, BannerView.OnBannerClickListener
{
    /**
     * Assigned by TicketStadiumFragment_ViewBinding. Every other view here comes from the header
     * inflated in initListView, not from the fragment layout.
     */
    @BindView(R.id.elasticListView_ticketStadium) ElasticListView elasticListView_ticketStadium;

    NewBaseTabActivity activity;
    TicketStadiumListAdapter adapter;
    BannerView bannerView_InTicketStadium;
    LinearLayout linearLayout_rollingViewContent_InTicketStadium;
    RollingView rollingView_InTicketStadium;
    /**
     * One map per carousel item, appended in the same loop as the image URL list. Banner position
     * n therefore maps to entry n here in onBannerClick.
     */
    ArrayList<HashMap<String, Object>> arrayList_bannerData = new ArrayList<>();
    List<String> arrNews = new ArrayList<>();
    ImageView imageView_advertisement_2;
    ImageView imageView_advertisement_3;
    /**
     * Raw arrays from the latest carousel response. Each reload overwrites them.
     */
    JSONArray informations, carouserls, advers;

    @Override
    protected int initLayoutID()
    {
        return R.layout.ticket_stadium;
    }

    @Override
    protected void init()
    {
        activity = (NewBaseTabActivity) getActivity();
        initListView();
        // The banner field is only set inside initListView, so that call must come first. The
        // banner stays INVISIBLE, keeping its space, until addBannerFromSrc shows it.
        bannerView_InTicketStadium.setVisibility(View.INVISIBLE);
        getCarouselList();
    }

    /**
     * 1-based page number sent as pageNo. onLoad advances it; onUpdate and modelUpdate reset it to
     * 1.
     */
    int currentPage = 1;
    private void initListView()
    {
        adapter = new TicketStadiumListAdapter(activity);
        elasticListView_ticketStadium.setAdapter(adapter);

        /**
         * 设置可以上拉加载
         */
        elasticListView_ticketStadium.enableLoadFooter(true)
                .getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);

        // The fragment itself receives both callbacks: onLoad for the load footer and onUpdate for
        // pull-to-refresh.
        elasticListView_ticketStadium.setOnLoadListener(this);
        elasticListView_ticketStadium.setOnUpdateListener(this);

        // Inflated without a parent because addHeaderView below attaches it to the list.
        View headView = LayoutInflater.from(activity).inflate(R.layout.head_ticketstadium, null);
        headView.findViewById(R.id.relativeLayout_ticketMore_InTicketStadium).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getContext(), Ticket_More.class));
            }
        });
        bannerView_InTicketStadium = (BannerView) headView.findViewById(R.id.bannerView_InTicketStadium);
        linearLayout_rollingViewContent_InTicketStadium = (LinearLayout) headView.findViewById(R.id.linearLayout_rollingViewContent_InTicketStadium);
        linearLayout_rollingViewContent_InTicketStadium.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goToNews();
            }
        });
        rollingView_InTicketStadium = (RollingView) headView.findViewById(R.id.rollingView_InTicketStadium);
        rollingView_InTicketStadium.setOnItemClickListener(new RollingView.onItemClickListener()
        {
            @Override
            public void onItemClick(TextView textView)
            {
                goToNews();
            }
        });
        imageView_advertisement_2 = (ImageView) headView.findViewById(R.id.imageView_advertisement_2);
        imageView_advertisement_3 = (ImageView) headView.findViewById(R.id.imageView_advertisement_3);
        elasticListView_ticketStadium.addHeaderView(headView);
        adapter.setOnItemClickListener(new ISelect()
        {
            @Override
            public void onItemClick(View aview, int row, int whatDo)
            {
                Intent intent = new Intent(getContext(), Stadium_Detail.class);
                // row is used directly as the index into the adapter's stadium list.
                StadiumModel model = adapter.arrayList_ticketStadium.get(row);
                intent.putExtra(dataModel().cc_stadiumId, model.stadiumId);
                // Request code slot 6 of the shared request-code array.
                startActivityForResult(intent, dataModel().arrActivityRequest[6]);
            }
        });
    }

    private void getCarouselList()
    {
        callBack = new JsonCallBack(null)
        {
            @Override
            protected void pullData(JSONObject json) throws JSONException
            {
                // Expects data to be an object holding three arrays. A missing key throws inside
                // pullData before getHomePageStadiumList is reached, so the stadium list is not
                // requested.
                JSONObject data = json.getJSONObject(dataModel().cc_data);
                informations = data.getJSONArray(dataModel().cc_informations);
                carouserls = data.getJSONArray(dataModel().cc_carouserls);
                advers = data.getJSONArray(dataModel().cc_advers);
                addBannerFromSrc(carouserls);
                resetNews(informations);
                resetAdvertisement(advers);
                // Chained here so the first stadium page is requested only after the header data
                // has been applied.
                getHomePageStadiumList();
            }
        };
        params = new MRequestParams();
        // Uses the area id held in the shared data model; modelUpdate refetches when the model
        // changes.
        params.put(dataModel().cc_areaId, dataModel().area_Id_child);
        sendRequest("/app/getCarouselList/v1", params);
    }

    private void addBannerFromSrc(JSONArray bannerData) throws JSONException
    {
        // Cleared so a reload replaces the banner entries instead of appending to them.
        arrayList_bannerData.clear();
        ArrayList<String> arrayList_bannerImageRes = new ArrayList<>();
        JSONObject json;
        for (int i = 0; i < bannerData.length(); i++)
        {
            HashMap<String, Object> map = new HashMap<>();
            json = bannerData.getJSONObject(i);
            // Id and type are stored as boxed Integers; onBannerClick unboxes the type with an
            // (int) cast.
            map.put(dataModel().cc_carouselId, json.getInt(dataModel().cc_carouselId));
            map.put(dataModel().cc_carouselType, json.getInt(dataModel().cc_carouselType));
            map.put(dataModel().cc_carouselImg, json.getString(dataModel().cc_carouselImg));
            map.put(dataModel().cc_carouselContent, json.getString(dataModel().cc_carouselContent));
            arrayList_bannerData.add(map);
            arrayList_bannerImageRes.add(json.getString(dataModel().cc_carouselImg));
        }
        // Hands the banner only the image URLs. Click handling uses the parallel map list.
        bannerView_InTicketStadium.setImageUrlList(arrayList_bannerImageRes);
        bannerView_InTicketStadium.setVisibility(View.VISIBLE);
        bannerView_InTicketStadium.setOnBannerClickListener(this);
    }

    private void resetNews(JSONArray informations) throws JSONException
    {
        arrNews.clear();
        JSONObject json;
        for (int i = 0; i < informations.length(); i++)
        {
            json = informations.getJSONObject(i);
            arrNews.add(json.getString(dataModel().cc_informationName));
        }
        rollingView_InTicketStadium.setPageSize(2);
        rollingView_InTicketStadium.setClickColor(-7829368);
        rollingView_InTicketStadium.setRollingText(arrNews);
        // Publishes this rolling view on the shared data model. Each click handler here pauses
        // dataModel().rollingView before opening another screen.
        dataModel().rollingView = rollingView_InTicketStadium;
        dataModel().rollingView.resume();
    }

    private void resetAdvertisement(JSONArray ads) throws JSONException
    {
        // Ad i is drawn into slot i, so the first ad fills imageView_advertisement_2 and the
        // second fills imageView_advertisement_3.
        ImageView[] imageViews = new ImageView[]{imageView_advertisement_2, imageView_advertisement_3};
        for (int i = 0; i < ads.length(); i++)
        {
            // Declared final so the click listener below can capture this ad's JSON.
            final JSONObject finalObject = ads.getJSONObject(i);
            Glide.with(activity).load(finalObject.getString(dataModel().cc_advertisementImg)).into(imageViews[i]);
            imageViews[i].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Type 2 opens a book detail screen and type 3 opens a web page. Any other
                        // type matches no case, so the click does nothing.
                        switch (finalObject.getInt(dataModel().cc_advertisementType))
                        {
                            case 2:
                                if (dataModel().rollingView != null) dataModel().rollingView.pause();
                                Intent intent = new Intent(activity, Book_Detail.class);
                                String contentId = finalObject.getString(dataModel().cc_advertisementContent);
                                // For type 2 the content is the book id as a decimal string; for
                                // example "15" becomes Integer 15.
                                intent.putExtra(dataModel().cc_bookInfoId, Integer.valueOf(contentId));
                                activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                                break;
                            case 3:
                                if (dataModel().rollingView != null) dataModel().rollingView.pause();
                                intent = new Intent(activity, Home_Web.class);
                                intent.putExtra("carouselContent", finalObject.getString(dataModel().cc_advertisementContent));
                                activity.startActivityForResult(intent, dataModel().arrActivityRequest[9]);
                                break;
                        }
                    } catch (JSONException e)
                    {
                        // A JSON error in the click is only logged, and no screen is opened.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void getHomePageStadiumList()
    {
        callBack = new JsonCallBack(null)
        {
            @Override
            protected void pullData(JSONObject json) throws JSONException
            {
                // Here data is an array of stadium objects, unlike the object returned by the
                // carousel request.
                JSONArray stadiums = json.getJSONArray(dataModel().cc_data);
                for (int i = 0; i < stadiums.length(); i++)
                {
                    json = stadiums.getJSONObject(i);
                    StadiumModel model = new StadiumModel(json);
                    // Rows are appended, so pages accumulate as the user loads more. onUpdate and
                    // modelUpdate clear the list before asking for page 1.
                    adapter.arrayList_ticketStadium.add(model);
                }
                adapter.notifyDataSetChanged();
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_areaId, dataModel().area_Id_child);
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        // Asks for 10 stadiums per page.
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        sendRequest("/app/getHomePageStadiumList/v1", params);
    }

    @Override
    public void onLoad()
    {
        // Advanced before the request so the call fetches the next page. notifyLoaded runs right
        // after the request is issued, not from its callback.
        currentPage++;
        getHomePageStadiumList();
        elasticListView_ticketStadium.notifyLoaded();
    }

    @Override
    public void onUpdate()
    {
        // Resets to page 1 and empties the list so the fresh first page replaces the old rows
        // instead of being appended to them.
        currentPage = 1;
        adapter.arrayList_ticketStadium.clear();
        adapter.notifyDataSetChanged();
        getHomePageStadiumList();
        elasticListView_ticketStadium.notifyUpdated();
    }

    @Override
    public void onBannerClick(int position)
    {
        // position indexes the map list built in addBannerFromSrc, in the same order as the
        // banner's image URLs.
        HashMap<String, Object> map = arrayList_bannerData.get(position);
        switch ((int) map.get(dataModel().cc_carouselType))
        {
            case 2://图书
                if (dataModel().rollingView != null) dataModel().rollingView.pause();
                Intent intent = new Intent(activity, Book_Detail.class);
                // For type 2 the content string is a book id; for type 3 it is a URL.
                String id = (String) map.get(dataModel().cc_carouselContent);
                intent.putExtra(dataModel().cc_bookInfoId, Integer.valueOf(id));
                activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                break;
            case 3://网页
                String url = (String) map.get(dataModel().cc_carouselContent);
                if (dataModel().rollingView != null) dataModel().rollingView.pause();
                // URLs containing "youzan" open YouZanActivity with plain startActivity. Any other
                // URL opens Home_Web for a result with request code slot 9.
                if (url.contains("youzan"))
                {
                    activity.startActivity(new Intent(activity, YouZanActivity.class).putExtra("carouselContent", url));
                }
                else
                {
                    // Reuses the intent variable declared under case 2, since all cases share one
                    // switch scope. It is assigned here before use.
                    intent = new Intent(activity, Home_Web.class);
                    intent.putExtra("carouselContent", url);
                    activity.startActivityForResult(intent, dataModel().arrActivityRequest[9]);
                }
                break;
        }
    }

    private void goToNews()
    {
        try
        {
            // Writes navigation values into the shared data model. The host activity's modelUpdate
            // is then called with null so it can act on them.
            dataModel().requestStep = 10000;
            dataModel().bottomTabIndex = 1;
            dataModel().topTabIndex = 3;
            activity.modelUpdate(null);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void modelUpdate(JSONObject model) throws JSONException
    {
        // A null model skips reloading. Any non-null model (another city) refetches carousel, news
        // and ads, and through that callback the stadium list from page 1, in place of the old rows.
        if (model != null)
        {
            currentPage = 1;
            adapter.arrayList_ticketStadium.clear();
            adapter.notifyDataSetChanged();
            getCarouselList();
        }
    }

}
