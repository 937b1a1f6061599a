/*
 * Reuses the Library_ToRemark comment screen for a track comment. It hides the book section, takes
 * the title and entityId from the intent, and posts the text, star level and optional image list.
 * On success it reports RESULT_OK and finishes.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.library.Library_ToRemark;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年票评论
 */

public class TicketCommentAty extends Library_ToRemark {

  @BindView(R.id.bookLayout)
  View bookLayout;
  private int trackId;

  @Override protected void initComponent() {
    String title = getIntent().getStringExtra("title");
    // A missing "entityId" extra gives 0, which is still sent as trackId.
    trackId = getIntent().getIntExtra("entityId", 0);

    setTop(title, 0);
    bookLayout.setVisibility(View.GONE);
    editText_ratingContent.setHint(R.string.ticket_comment_hint);

    button_commitComment.setOnClickListener(this);
    this.initUploadImage();
  }

  @Override protected void appAddComment(String cc_urlList) {

    params = new MRequestParams();
    params.put("trackId", trackId);
    params.put("commentContent", editText_ratingContent.getText().toString());
    // The cast drops the fraction of the rating, so 3.5 stars is sent as 3.
    params.put("stadiumCommentStarLevel", (int) orderRatingBar.getRating());
    // The image parameter is sent only when cc_urlList is neither null nor empty.
    if (!TextUtils.isEmpty(cc_urlList)) {
      params.put(dataModel().cc_images, cc_urlList);
    }
    callBack = new JsonCallBack(this) {
      @Override protected void pullData(JSONObject jsonObject) throws JSONException {
        dataModel().showSuccessMessage(jsonObject);
        setResult(RESULT_OK);
        finish();
      }
    };
    sendRequest("/app/addStadiumComment/v1", params);
  }
}
