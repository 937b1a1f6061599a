/*
 * Shows the user's collected stadiums in a pull-to-refresh list, opens one on tap and removes one
 * on request. initComponent wires the shared list, the adapter and the listeners, then fetches;
 * each resume and each pull fetch again. The fetch callback clears and refills the same list
 * object the adapter was built with, so notifyDataSetChanged is all the adapter needs. Cancelling
 * a row posts a removal request and drops that model from the list when the reply arrives.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.StadiumModel;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.CommonAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场馆收藏
 */

public class TicketCollectionActivity extends AbsBaseActivity implements OnUpdateListener, AdapterView.OnItemClickListener {

  @BindView(R.id.renewList)
  ElasticListView listView;

  private TicketCollectionListAdapter adapter;
  /**
   * Shared by the adapter and both request callbacks; it is never replaced, only cleared, refilled
   * or shrunk, so the adapter always reads the current rows.
   */
  private ArrayList<StadiumModel> list;

  @Override protected void initComponent() {
    setTop("场馆收藏", 0);
    list = new ArrayList<>();
    adapter = new TicketCollectionListAdapter(list);
    listView.setAdapter(adapter);
    listView.setOnUpdateListener(this);
    listView.setOnItemClickListener(this);
    // Fetch only after the adapter and listeners exist, since the reply writes into list and
    // notifies adapter.
    this.onUpdate();
  }

  @Override protected void onResume() {
    super.onResume();
    // Refetches each time the activity resumes, for example after returning from Stadium_Detail.
    this.onUpdate();
  }

  @Override protected void barButtonClicked(int buttonIndex) {

  }

  @Override public void onUpdate() {
    // While listView is not yet bound, both the refresh signal and the fetch are skipped.
    if (listView == null) {
      return;
    }
    // notifyUpdated is signalled before the request is sent, not when its reply arrives.
    listView.notifyUpdated();
    this.getFavoriteList();
  }

  private void getFavoriteList() {

    // The request carries only the user id. pullData clears list first, so an empty "data" array
    // leaves the screen empty rather than showing old rows.
    params = new MRequestParams();
    params.put(dataModel().cc_userId, dataModel().user_id);
    callBack = new JsonCallBack(null) {
      @Override protected void pullData(JSONObject jsonObject) throws JSONException {
        list.clear();

        // getJSONArray throws JSONException when "data" is absent or not an array; by then list is
        // already cleared.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        if (jsonArray != null && jsonArray.length() > 0) {
          int size = jsonArray.length();
          for (int i = 0; i < size; i++) {
            list.add(new StadiumModel(jsonArray.getJSONObject(i)));
          }
        }

        adapter.notifyDataSetChanged();
      }
    };
    sendRequest("/app/getMyCollectionStadium/v1", params);
  }

  @Override protected View initContainerView() {
    return LayoutInflater.from(this).inflate(R.layout.library_renew, relativeLayout_base_middle, false);
  }

  @Override protected void addChildView() {
    relativeLayout_base_middle.addView(view);
  }

  @Override public void onClick(View v) {
    finish();
  }

  @Override public void modelUpdate(JSONObject jsonObject) throws JSONException {

  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The clicked position is shifted down by one before indexing list: position 1 opens
    // list.get(0).
    startActivity(new Intent(this, Stadium_Detail.class)
        .putExtra(dataModel().cc_stadiumId, list.get(position - 1).stadiumId));
  }

  private class TicketCollectionListAdapter extends CommonAdapter<StadiumModel, ViewHolder> {

    public TicketCollectionListAdapter(ArrayList<StadiumModel> list) {
      super(list);
    }

    @Override protected ViewHolder createViewHolder(View convertView) {
      return new ViewHolder(convertView);
    }

    @Override protected int getItemLayout() {
      return R.layout.item_news;
    }

    /**
     * Fills one row: name, intro and createTime as text, and stadiumImg loaded by Glide into
     * newsImage.
     */
    @Override protected void bindViewHolder(ViewHolder holder, final StadiumModel item,
                                            final int position) {
      holder.newsTitle.setText(item.stadiumName);
      holder.newsSummary.setText(item.stadiumIntro);
      holder.newsTime.setText(item.createTime);
      Glide.with(getContext()).load(item.stadiumImg).into(holder.newsImage);

      // The item bound here is the one removed once the server confirms the cancellation.
      holder.cancelCollection.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          cancelCollection(item, position);
        }
      });
    }
  }

  /**
   * The annotated fields are filled by ButterKnife.bind through
   * TicketCollectionActivity$ViewHolder_ViewBinding.
   */
  static class ViewHolder {
    @BindView(R.id.imageView_homeNews) ImageView newsImage;
    @BindView(R.id.textView_homeNews_0) TextView newsTitle;
    @BindView(R.id.textView_homeNews_1) TextView newsSummary;
    @BindView(R.id.textView_homeNews_2) TextView newsTime;
    @BindView(R.id.cancelCollection) TextView cancelCollection;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Sends the user id with the stadium id. On success the model object itself is removed from list
   * rather than the entry at position, then the adapter is told to redraw.
   */
  private void cancelCollection(final StadiumModel model, final int position) {

    params = new MRequestParams();
    params.put(dataModel().cc_userId, dataModel().user_id);
    params.put(dataModel().cc_stadiumId, model.stadiumId);
    callBack = new JsonCallBack(this) {
      @Override protected void pullData(JSONObject jsonObject) throws JSONException {
        list.remove(model);
        adapter.notifyDataSetChanged();
      }
    };
    sendRequest("/app/delCollectionStadium/v1", params);
  }
}
