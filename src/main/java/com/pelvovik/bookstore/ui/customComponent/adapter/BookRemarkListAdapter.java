/*
 * Fills one review row per entry of the inherited remark list: reviewer avatar, nickname, star
 * score, comment text, creation time and up to four attached pictures. Each getView call looks
 * every child view up again instead of caching a holder, then reads the values out of an untyped
 * map. The map may carry either the book-review keys or the alternative star and content keys, so
 * one layout serves both kinds of entry.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.sl.lib.android.view.CircularImage;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class BookRemarkListAdapter extends MyRemarkListAdapter {
    public BookRemarkListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a null view causes inflation; a recycled row is reused as is, and its texts and
        // rating are overwritten below.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_bookremark, viewGroup,false);
        }
        CircularImage circularImage = (CircularImage) view.findViewById(R.id.circularImage_InBookRemark);
        TextView textView0 = (TextView) view.findViewById(R.id.textView_bookName_InBookRemark);
        TextView textView1 = (TextView) view.findViewById(R.id.textView_description_InBookRemark);
        TextView textView2 = (TextView) view.findViewById(R.id.textView_createTime_InBookRemark);
        CustomRatingBar customRatingBar = (CustomRatingBar) view.findViewById(R.id.customRatingBar_InBookRemark);

        ImageView[] imageView_picture = new ImageView[4];
        imageView_picture[0] = (ImageView) view.findViewById(R.id.imageView_InBookRemark_0);
        imageView_picture[1] = (ImageView) view.findViewById(R.id.imageView_InBookRemark_1);
        imageView_picture[2] = (ImageView) view.findViewById(R.id.imageView_InBookRemark_2);
        imageView_picture[3] = (ImageView) view.findViewById(R.id.imageView_InBookRemark_3);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout_imageContent_InBookRemark);

        HashMap map = arrayList_remarkList.get(i);
        Glide.with(view.getContext()).load((String) map.get("headPortrait")).into(circularImage);
        textView0.setText((String) map.get("nickname"));
        // Book-review keys take precedence: when bookCommentStarLevel is present it gives the
        // score, otherwise stadiumCommentStarLevel does, and the comment text follows the same
        // pattern.
        if(map.containsKey("bookCommentStarLevel"))
            customRatingBar.setScore((Integer) map.get("bookCommentStarLevel"));
        else
            customRatingBar.setScore((Integer) map.get("stadiumCommentStarLevel"));
        if(map.containsKey("bookCommentContent"))
            textView1.setText((String)map.get("bookCommentContent"));
        else
            textView1.setText((String)map.get("commentContent"));

        textView2.setText((String) map.get("createTime"));
        JSONArray images = (JSONArray) map.get("images");
        // There are exactly four slots, so images beyond the fourth are ignored; with two images,
        // slots 0 and 1 are shown and loaded while slots 2 and 3 become invisible and keep their
        // space.
        for (int j = 0; j < 4; j++) {
            if(images.length()>j){
                imageView_picture[j].setVisibility(View.VISIBLE);
                try {
                    String imageUrl = images.getJSONObject(j).getString("url");
                    Glide.with(view.getContext()).load(imageUrl).into(imageView_picture[j]);
                } catch (JSONException e) {
                    // A malformed entry is only logged; its slot stays visible and no new load
                    // starts for it.
                    e.printStackTrace();
                }
            }else{
                imageView_picture[j].setVisibility(View.INVISIBLE);
            }
        }
        // The picture strip collapses only when there are no images at all, so rows without
        // pictures take no extra height.
        linearLayout.setVisibility(images.length()==0 ? View.GONE : View.VISIBLE);
        return view;
    }
}
