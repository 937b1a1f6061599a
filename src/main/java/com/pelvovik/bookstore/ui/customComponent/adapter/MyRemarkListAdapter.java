/*
 * Shows the user's own book remarks as list rows with cover, book name, star level, text, creation
 * time and up to four attached images. Callers fill arrayList_remarkList with HashMaps. getView
 * reads fixed keys from each map: "bookCommentStarLevel" must be an Integer, and "images" a
 * JSONArray of objects that each have a "url" string. The four image slots are filled in order
 * from that array, and the whole image strip is hidden when the array is empty.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class MyRemarkListAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    /**
     * Each map's values are cast without checks: Strings for the text and cover, Integer for the
     * star level, JSONArray for the images. A missing "images" entry fails at jsonArray.length().
     */
    public ArrayList<HashMap> arrayList_remarkList= new ArrayList<>();

    public MyRemarkListAdapter(Context context) {
        layoutInflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList_remarkList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList_remarkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            // Inflating with the parent and attachToRoot false applies the parent's layout params
            // without adding the row to the parent here.
            convertView= layoutInflater.inflate(R.layout.item_myremark, parent, false);
        }
        ImageView imageView_bookSurface=convertView.findViewById(R.id.imageView_bookSurface_InMyRemark);//书籍封面
        TextView textView_bookName=convertView.findViewById(R.id.textView_bookName_InMyRemark);//书名
        TextView textView_description=convertView.findViewById(R.id.textView_description_InMyRemark);//评论
        TextView textView_createTime=convertView.findViewById(R.id.textView_createTime_InMyRemark);//日期
        CustomRatingBar customRatingBar_level=convertView.findViewById(R.id.customRatingBar_InMyRemark);//评论星级
        ImageView[] imageViews= {convertView.findViewById(R.id.imageView_InMyRemark_0),
                convertView.findViewById(R.id.imageView_InMyRemark_1),
                convertView.findViewById(R.id.imageView_InMyRemark_2),
                convertView.findViewById(R.id.imageView_InMyRemark_3)};
        LinearLayout linearLayout_imageContent=convertView.findViewById(R.id.linearLayout_imageContent_InMyRemark);

        final HashMap hashMap=arrayList_remarkList.get(position);
        Glide.with(convertView.getContext()).load((String)hashMap.get("bookSurfaceImg")).into(imageView_bookSurface);
        textView_bookName.setText((String)hashMap.get("bookName"));//书名
        // Unboxes the Integer, so a null star level throws.
        customRatingBar_level.setScore((Integer)hashMap.get("bookCommentStarLevel"));//星级
        textView_description.setText((String)hashMap.get("bookCommentContent"));//文字描述
        textView_createTime.setText((String)hashMap.get("createTime"));//日期
        JSONArray jsonArray=(JSONArray)hashMap.get("images");//图片
        // Slots past the array's length are INVISIBLE, not GONE, so the shown images keep their
        // positions. For example, two images fill slots 0 and 1 and blank out slots 2 and 3.
        // Entries past the fourth are ignored.
        for(int i=0;i<imageViews.length;i++) {
            if(jsonArray.length()>i) {
                imageViews[i].setVisibility(View.VISIBLE);
                // A malformed entry only logs the exception and leaves the slot visible with no
                // new load started.
                try {
                    String imageUrl=jsonArray.getJSONObject(i).getString("url");
                    Glide.with(convertView.getContext()).load(imageUrl).into(imageViews[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                imageViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // Hiding the container when there are no images removes the strip's space, which the
        // INVISIBLE slots alone would still take.
        if(jsonArray.length()==0) {
            linearLayout_imageContent.setVisibility(View.GONE);
        }
        else {
            linearLayout_imageContent.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
