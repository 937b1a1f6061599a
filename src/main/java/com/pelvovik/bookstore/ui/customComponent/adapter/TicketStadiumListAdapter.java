/*
 * Lists StadiumModel entries as rows with an image, name, category and formatted price. The list
 * can optionally start with a row holding a WebView. When hasWebView is true, two view types are
 * reported and position 0 uses the WebView layout; all other positions use the stadium layout.
 * getCount stays the list size, so list entry 0 takes the WebView row's place and is not drawn as
 * a stadium. Holders are stored as the view tag, so recycled views skip the lookups, and the
 * WebView row is kept in webViewItem for getWebViewItem.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.StadiumModel;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

public class TicketStadiumListAdapter extends BaseAdapter {
    /**
     * Filled directly by callers. With hasWebView set, the entry at index 0 sits in the WebView
     * row's slot.
     */
    public ArrayList<StadiumModel> arrayList_ticketStadium = new ArrayList<>();

    private LayoutInflater layoutInflater;
    private ISelect iSelect;
    private boolean hasWebView;
    public TicketStadiumListAdapter(Context context, boolean hasWebView) {
        this.hasWebView=hasWebView;//是否有webView
        layoutInflater = LayoutInflater.from(context);
    }

    public TicketStadiumListAdapter(Context context) {
        this(context, false);
    }

    public void setOnItemClickListener(ISelect iSelect) {
        this.iSelect = iSelect;
    }

    @Override
    public int getCount() {
        return arrayList_ticketStadium.size();
    }

    @Override
    public StadiumModel getItem(int position) {
        return arrayList_ticketStadium.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView keeps one recycle pool per type, so a WebView row is never passed back for a
     * stadium position.
     */
    @Override
    public int getViewTypeCount() {
        if(hasWebView)//有webView
            return 2;
        else
            return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is given only to position 0 with hasWebView set. With hasWebView false, position
        // 0 is type 0 like every other position.
        if(!hasWebView || position!=0)
            return 0;
        return 1;
    }

    /**
     * The last WebView row inflated or rebound. It stays null until position 0 is drawn with
     * hasWebView set.
     */
    private View webViewItem;
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Object holder;
        if(view==null) {
            if(getItemViewType(position)==1) {
                // The WebView row is inflated against its parent so it gets the parent's layout
                // params.
                view = layoutInflater.inflate(R.layout.webview_item, viewGroup, false);
                webViewItem=view;
                holder=new WebViewHolder(view);
            }
            else {//ViewType==0
                view = layoutInflater.inflate(R.layout.item_ticketstadium, null);
                holder=new ViewHolder(view);
            }
            // Storing the holder lets a recycled view skip the findViewById calls on its next
            // bind.
            view.setTag(holder);
        }
        else {
            holder=view.getTag();
        }
        // The instanceof checks make sure the tag really is the holder for this type before the
        // cast.
        if(getItemViewType(position)==0 && holder instanceof ViewHolder) {
            ViewHolder viewHolder=(ViewHolder)holder;
            StadiumModel stadiumModel= getItem(position);//调用方法，获取数据模型
            Glide.with(view.getContext()).load(stadiumModel.stadiumImg).into(viewHolder.imageView_stadiumImg);//场馆图片
            viewHolder.textView_stadiumName.setText(stadiumModel.stadiumName);//场馆名称
            viewHolder.textView_stadiumCategoryName.setText(stadiumModel.stadiumCategoryName);//场馆类型名称
            // privilegeAmount is unboxed with doubleValue, so it must not be null. The shown text
            // wraps the formatted price in the "免票:" prefix and the "元" suffix.
            viewHolder.textView_privilegeAmount.setText(String.format("免票:%s元", AndroidUtil.formatThePrice(stadiumModel.privilegeAmount.doubleValue())));//场馆金额
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // iSelect must be set before a click. position is the list index, so with the
                    // WebView on, stadium rows start at 1.
                    iSelect.onItemClick(null, position, 0);
                }
            });
        }
        else if(getItemViewType(position)==1 && holder instanceof WebViewHolder) {
            // Refreshes the stored reference, because ListView may rebind position 0 with a
            // different recycled view.
            webViewItem=view;
        }
        return view;
    }

    public View getWebViewItem() {
        return webViewItem;
    }

    static class ViewHolder {
        ImageView imageView_stadiumImg;//场馆图片
        TextView textView_stadiumName, textView_stadiumCategoryName, textView_privilegeAmount;//场馆名称，场馆类型名称，场馆金额
        ViewHolder(View v) {
            imageView_stadiumImg = v.findViewById(R.id.imageView_stadiumImg_InStadiumList);
            textView_stadiumName = v.findViewById(R.id.textView_stadiumName_InStadiumList);
            textView_stadiumCategoryName = v.findViewById(R.id.textView_stadiumCategoryName_InStadiumList);
            textView_privilegeAmount = v.findViewById(R.id.textView_privilegeAmount_InStadiumList);
        }
    }

    static class WebViewHolder {
        WebView webView;
        WebViewHolder(View v) {
            webView = v.findViewById(R.id.webView);
            // Setting a plain WebViewClient makes page navigation load inside this WebView instead
            // of being handed to another app.
            webView.setWebViewClient(new WebViewClient());
        }
    }
}
