/*
 * Lists the user's stadium comments in a pull-to-refresh list. A fetch runs on init and on each
 * pull, and its reply goes to updateList. updateList parses each entry into a CommentModel,
 * refills the shared list and notifies the adapter. Each row shows the stadium image and name, the
 * comment text, up to four attached images and the star score.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.pelvovik.bookstore.ui.customComponent.adapter.CommonAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年票评论
 */

public class TicketCommentListActivity extends AbsBaseActivity implements OnUpdateListener {

  @BindView(R.id.renewList)
  ElasticListView listview;

  private TicketCommentListAdapter adapter;
  private ArrayList<CommentModel> list;

  @Override protected void initComponent() {
    setTop("年票评论", 0);
    // The one-dip divider is converted to pixels for the current screen density.
    listview.setDividerHeight(AndroidUtil.dip2px(1.0F));
    list = new ArrayList<>();
    adapter = new TicketCommentListAdapter(list);
    listview.setAdapter(adapter);
    listview.setOnUpdateListener(this);
    onUpdate();
  }

  @Override protected void barButtonClicked(int buttonIndex) {

  }

  /**
   * Unlike the null check in the collection screen, only notifyUpdated is skipped here; the fetch
   * always runs.
   */
  @Override public void onUpdate() {
    if (listview != null) {
      listview.notifyUpdated();
    }

    getCommentList();
  }

  private void getCommentList() {

    params = new MRequestParams();
    params.put(dataModel().cc_userId, dataModel().user_id);
    callBack = new JsonCallBack(null) {
      @Override protected void pullData(JSONObject jsonObject) throws JSONException {
        updateList(jsonObject);
      }
    };
    sendRequest("/app/getMyStadiumComment/v1", params);
  }

  /**
   * The "data" array is read before list is touched. If it is absent, getJSONArray throws and the
   * old rows stay on screen.
   */
  private void updateList(JSONObject content) throws JSONException {
    JSONArray array = content.getJSONArray("data");
    if (list.size() > 0) {
      list.clear();
    }
    if (array != null && array.length() > 0) {
      int size = array.length();
      for (int i = 0; i < size; i++) {
        CommentModel model = new CommentModel(array.getJSONObject(i));
        list.add(model);
      }
    }
    adapter.notifyDataSetChanged();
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

  private class TicketCommentListAdapter extends CommonAdapter<CommentModel, ViewHolder> {

    public TicketCommentListAdapter(ArrayList<CommentModel> list) {
      super(list);
    }

    @Override protected ViewHolder createViewHolder(View convertView) {
      return new ViewHolder(convertView);
    }

    @Override protected int getItemLayout() {
      return R.layout.ticket_comment_item;
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, CommentModel item, int position) {

      // avatar holds the stadium image, since CommentModel fills it from "stadiumImg".
      Glide.with(getContext()).load(item.avatar).into(holder.avatar);
      holder.textTicketName.setText(item.name);
      holder.textCommentContent.setText(item.conent);

      String img;
      ArrayList<String> imgList = item.imgList;
      // Shows at most four images. With two URLs, img1 and img2 become visible and load them,
      // while img3 and img4 turn INVISIBLE and keep their space. URLs beyond the fourth are
      // ignored.
      if (imgList != null && imgList.size() > 0) {
        int localNum = 4;
        int size = imgList.size();
        for (int i = 0; i < localNum; i++) {
          if (i < size) {
            holder.imgs[i].setVisibility(View.VISIBLE);
            img = imgList.get(i);
          } else {
            holder.imgs[i].setVisibility(View.INVISIBLE);
            img = "";
          }
          Glide.with(getContext()).load(img).into(holder.imgs[i]);
        }
        holder.imgLayout.setVisibility(View.VISIBLE);
      } else {
        // A null or empty imgList collapses the whole image row.
        holder.imgLayout.setVisibility(View.GONE);
      }

      holder.ratingBar.setScore(item.star);
    }
  }

  /**
   * Parses one comment entry. Fields are read in order: name, avatar, conent, star, then "url". A
   * JSONException stops parsing at that point and is only printed, so later fields keep their
   * defaults. For example, a missing "url" leaves imgList null.
   */
  private static class CommentModel {

    public String name;
    public String avatar;
    public String conent;
    public int star;
    public ArrayList<String> imgList;

    public CommentModel() {
    }

    public CommentModel(JSONObject object) {
      try {
        this.name = object.getString("stadiumName");
        this.avatar = object.getString("stadiumImg");
        this.conent = object.getString("commentContent");
        this.star = object.getInt("stadiumCommentStarLevel");

        // An empty "url" array also leaves imgList null, which bindViewHolder treats as no images.
        JSONArray array = object.getJSONArray("url");
        if (array != null && array.length() > 0) {
          imgList = new ArrayList<>();
          int size = array.length();
          for (int i = 0; i < size; i++) {
            imgList.add(array.getString(i));
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  static class ViewHolder {
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.text_ticket_name) TextView textTicketName;
    @BindView(R.id.ratingBar) CustomRatingBar ratingBar;
    @BindView(R.id.text_comment_content) TextView textCommentContent;
    @BindView(R.id.img1) ImageView img1;
    @BindView(R.id.img2) ImageView img2;
    @BindView(R.id.img3) ImageView img3;
    @BindView(R.id.img4) ImageView img4;
    @BindView(R.id.img_layout) LinearLayout imgLayout;
    /**
     * Built in the constructor after ButterKnife.bind, so it holds the bound views. Its index 0 to
     * 3 matches the loop in bindViewHolder.
     */
    ImageView[] imgs;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      imgs = new ImageView[]{img1, img2, img3, img4};
    }
  }
}
