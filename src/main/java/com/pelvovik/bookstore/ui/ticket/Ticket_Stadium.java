/*
 * Sets up a pull-to-refresh stadium list page. The constructor inflates the page layout, binds the
 * list view onto this object, and wires an elastic list with an adapter, a header and a
 * release-to-load footer. Pulling down runs onUpdate, which resets the page counter to 1 and
 * empties the adapter's list. Loading more runs onLoad, which advances the counter. Both end the
 * list's busy state right away.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.BannerView;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.adapter.TicketStadiumListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page for a tab activity (built against NewBaseTabActivity; nothing hosts it now), not an
 * activity itself. It inflates and binds its own layout in the constructor.
 */
public class Ticket_Stadium implements IPage, View.OnClickListener, BannerView.OnBannerClickListener, OnUpdateListener, OnLoadListener {

    View view;
    TicketStadiumListAdapter adapter;
    /**
     * One-based page counter: it is 1 after each refresh and grows by one per load-more, so two
     * loads after a refresh make it 3.
     */
    int currentPage = 1;
    @BindView(R.id.elasticListView_ticketStadium)
    ElasticListView elasticListView_ticketStadium;


    NewBaseTabActivity activity;

    public Ticket_Stadium(NewBaseTabActivity activity) {
        this.activity = activity;
        this.view = LayoutInflater.from(activity).inflate(R.layout.ticket_stadium, null);
        // Binding has to come before initListView, which dereferences the bound list view.
        ButterKnife.bind(this, view);
        initListView();
    }



    private void initListView() {
        adapter = new TicketStadiumListAdapter(activity);
        elasticListView_ticketStadium.setAdapter(adapter);
        elasticListView_ticketStadium.enableLoadFooter(true).getLoadFooter()
                .setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_ticketStadium.setOnLoadListener(this);
        elasticListView_ticketStadium.setOnUpdateListener(this);
        // The listeners are attached first so that the refresh requested here reaches onUpdate.
        elasticListView_ticketStadium.requestUpdate();

        View headView = LayoutInflater.from(activity).inflate(R.layout.head_ticketstadium, null);
        elasticListView_ticketStadium.addHeaderView(headView);

        // Item clicks are accepted and ignored.
        adapter.setOnItemClickListener(new ISelect() {

            @Override
            public void onItemClick(View view, int index, int action) {


            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View myself() {
        return null;
    }

    @Override
    public DataModel dataModel() {
        return null;
    }

    @Override
    public void modelUpdate(JSONObject object) throws JSONException {

    }

    @Override
    public void onBannerClick(int which) {

    }


    @Override
    public void showPopUpWindow(View popUpView) {

    }

    @Override
    public void onLoad() {
        currentPage += 1;
        // Completion is signalled at once so the footer leaves its loading state.
        elasticListView_ticketStadium.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        currentPage = 1;
        // The adapter's backing list is cleared in place and the adapter is notified, so the list
        // redraws empty before the refresh ends.
        adapter.arrayList_ticketStadium.clear();
        adapter.notifyDataSetChanged();
        elasticListView_ticketStadium.notifyUpdated();
    }





}
