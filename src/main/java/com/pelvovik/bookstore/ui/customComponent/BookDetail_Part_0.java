/*
 * Fragment that fills the top section of a book detail screen from data held by its hosting
 * Book_Detail activity (map_bookDetail and arrayList_remark), and turns taps into screen launches
 * or server posts. init only hides sections and wires click listeners; the host must load its data
 * and then call resetBookBaseInfo and addRemark to fill the views. Collection and borrow taps pick
 * an add or remove endpoint from the current flag in map_bookDetail, then flip that flag and
 * refresh the label when the callback runs. Screens started with request code 107 close the host
 * activity when they return.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Book_Remark;
import com.pelvovik.bookstore.ui.book.Home_Query;
import com.pelvovik.bookstore.ui.book.Home_SearchResult;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.slideViewPager.CustomScrollView;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.CircularImage;
import com.socks.library.KLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves every tappable view; onClick dispatches on the view id.
 */
public class BookDetail_Part_0 extends AbsFragment implements View.OnClickListener {
    @BindView(R.id.detailScrollView)CustomScrollView detailScrollView;
    @BindView(R.id.linearLayout_strategy_InBookDetail) LinearLayout linearLayout_strategy_InBookDetail;
    @BindView(R.id.linearLayout_collection_InBookDetail) LinearLayout linearLayout_collection_InBookDetail;
    @BindView(R.id.linearLayout_borrow_InBookDetail) LinearLayout linearLayout_borrow_InBookDetail;
    @BindView(R.id.linearLayout_buy_InBookDetail) LinearLayout linearLayout_buy_InBookDetail;
    @BindView(R.id.imageView_collection_InBookDetail)ImageView imageView_collection_InBookDetail;
    @BindView(R.id.textView69) TextView collectionText;
    @BindView(R.id.textView195) TextView borrowText;
    @BindView(R.id.relativeLayout_bookInfo_InBookDetail) RelativeLayout relativeLayout_bookInfo_InBookDetail;
    @BindView(R.id.relativeLayout_remark_InBookDetail) RelativeLayout relativeLayout_remark_InBookDetail;
    @BindView(R.id.textView_authorName_InBookDetail) TextView textView_authorName_InBookDetail;
    @BindView(R.id.textView_pressName_InBookDetail) TextView textView_pressName_InBookDetail;
    @BindView(R.id.textView_theme_InBookDetail) TextView textView_theme_InBookDetail;
    @BindView(R.id.textView_description_InBookDetail) TextView textView_description_InBookDetail;
    @BindView(R.id.linearLayout_queryBookByAuthorName) LinearLayout linearLayout_queryBookByAuthorName;
    @BindView(R.id.linearLayout_queryBookByPressId) LinearLayout linearLayout_queryBookByPressId;
    @BindView(R.id.linearLayout_queryBookByTheme) LinearLayout linearLayout_queryBookByTheme;
    @BindView(R.id.linearLayout_More_InBookDetail) LinearLayout linearLayout_More_InBookDetail;
    @BindView(R.id.imageView_ad_InBookDetail) ImageView imageView_ad_InBookDetail;
    @BindView(R.id.linearLayout_remark_InBookDetail) LinearLayout linearLayout_remark_InBookDetail;

    /**
     * Hosting activity, cast in init; every later method reads its map_bookDetail, so init must
     * run before resetBookBaseInfo, addRemark or any click.
     */
    Book_Detail parent;
    /**
     * Filled by resetBookBaseInfo with one of two fixed messages, chosen by the book's themes
     * value.
     */
    String toast="";
    @Override
    protected int initLayoutID() {
        return R.layout.bookdetail_part_0;
    }

    @Override
    protected void init() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // Book_Detail.
        parent=(Book_Detail)getActivity();
        // These lookups search the whole fragment layout and hide the abstract, second and third
        // parts of the embedded item, so that item starts with only its first part visible.
        TextView abstractText=(TextView) getLayout().findViewById(R.id.textView_abstract_InCollection);
        LinearLayout secondPartLayout=(LinearLayout) getLayout().findViewById(R.id.linearLayout_secondPart_InCollection);
        RelativeLayout thirdPartLayout=(RelativeLayout) getLayout().findViewById(R.id.relativeLayout_thirdPart_InCollection);
        abstractText.setVisibility(View.GONE);
        secondPartLayout.setVisibility(View.GONE);
        thirdPartLayout.setVisibility(View.GONE);

        // All ten views register this fragment, so each needs a matching case in onClick or its
        // tap does nothing.
        linearLayout_strategy_InBookDetail.setOnClickListener(this);
        linearLayout_collection_InBookDetail.setOnClickListener(this);
        linearLayout_borrow_InBookDetail.setOnClickListener(this);
        linearLayout_buy_InBookDetail.setOnClickListener(this);
        linearLayout_queryBookByAuthorName.setOnClickListener(this);
        linearLayout_queryBookByPressId.setOnClickListener(this);
        linearLayout_queryBookByTheme.setOnClickListener(this);
        linearLayout_More_InBookDetail.setOnClickListener(this);
        imageView_ad_InBookDetail.setOnClickListener(this);
        relativeLayout_remark_InBookDetail.setOnClickListener(this);
}

    /**
     * Fills the embedded book item and the detail rows from parent.map_bookDetail. starLevel, num
     * and sellOrBorrow are cast to Integer, so the map must hold boxed integers under those keys,
     * and unboxing throws if any of them is absent.
     */
    public void resetBookBaseInfo(){
        LinearLayout firstPartLayout=(LinearLayout)relativeLayout_bookInfo_InBookDetail
                .findViewById(R.id.linearLayout_firstPart_InCollection);
        LinearLayout secondPartLayout=(LinearLayout)relativeLayout_bookInfo_InBookDetail
                .findViewById(R.id.linearLayout_secondPart_InCollection);
        RelativeLayout thirdPartLayout=(RelativeLayout) relativeLayout_bookInfo_InBookDetail
                .findViewById(R.id.relativeLayout_thirdPart_InCollection);

        // The first part is hidden while its views are filled and made visible again once filling
        // is done.
        firstPartLayout.setVisibility(View.GONE);
        secondPartLayout.setVisibility(View.GONE);
        thirdPartLayout.setVisibility(View.GONE);

        ImageView bookImage=(ImageView)relativeLayout_bookInfo_InBookDetail.findViewById(R.id.imageView_collection);
        TextView name=(TextView)relativeLayout_bookInfo_InBookDetail.findViewById(R.id.textView_collection_bookName);
        TextView author=(TextView)relativeLayout_bookInfo_InBookDetail.findViewById(R.id.textView_collection_bookAuthor);
        CustomRatingBar customRatingBar=(CustomRatingBar)relativeLayout_bookInfo_InBookDetail
                .findViewById(R.id.customRatingBar_collection);
        TextView readableAge=(TextView)
                relativeLayout_bookInfo_InBookDetail.findViewById(R.id.textView_collection_readableAge);
        TextView theme=(TextView)relativeLayout_bookInfo_InBookDetail.findViewById(R.id.textView_collection_bookTheme);
        TextView abstractText=(TextView) relativeLayout_bookInfo_InBookDetail.findViewById(R.id.textView_abstract_InCollection);
        TextView textView_store=(TextView)relativeLayout_bookInfo_InBookDetail.findViewById(R.id.textView_collection_store) ;

        Glide.with(relativeLayout_bookInfo_InBookDetail.getContext())
                .load((String)parent.map_bookDetail.get("bookSurfaceImg"))
                .into(bookImage);
        name.setText((String)parent.map_bookDetail.get("bookName"));
        author.setText((String)parent.map_bookDetail.get("authorName"));
        customRatingBar.setScore((Integer)parent.map_bookDetail.get("starLevel"));
        readableAge.setText((String)parent.map_bookDetail.get("ages"));
        theme.setText((String)parent.map_bookDetail.get("themes"));
        // Compares themes with a fixed string; a null themes value takes the else branch.
        if("电子读物".equals(parent.map_bookDetail.get("themes"))){
            toast="特惠购买，致电400 0000 000详询";
        }else {
            toast="特价购买，致电400 0000 000详询";
        }
        abstractText.setText((String) parent.map_bookDetail.get("description"));
        // Stock rule: exactly 99999 hides the stock label, 1 to 99998 shows the in-stock text in
        // green, and 0 or a negative value shows the out-on-loan text in grey. For example, num 5
        // gives green and num 0 gives grey.
        if ((Integer)parent.map_bookDetail.get("num")==99999){
            textView_store.setVisibility(View.GONE);
        }else if((Integer)parent.map_bookDetail.get("num")>0
                && (Integer)parent.map_bookDetail.get("num")<99999){
            textView_store.setText("有库存");
            textView_store.setTextColor(Color.parseColor("#3ec76e"));
        }else{
            textView_store.setText("借光了");
            textView_store.setTextColor(Color.parseColor("#999999"));
        }


        textView_description_InBookDetail.setText("摘要:"+parent.map_bookDetail.get("description"));
        textView_authorName_InBookDetail.setText((String)parent.map_bookDetail.get("authorName"));
        textView_pressName_InBookDetail.setText((String) parent.map_bookDetail.get("pressName"));
        textView_theme_InBookDetail.setText((String)parent.map_bookDetail.get("themes"));

        Glide.with(getActivity())
                .load((String)parent.map_bookDetail.get("advertisementImg"))
                .into(imageView_ad_InBookDetail);

        // Both labels are derived from the int flags isInBorrowCart and isCollection, which must
        // therefore be present before this call.
        updateBorrowText();
        updateCollectionText();

        firstPartLayout.setVisibility(View.VISIBLE);

        // 1 shows only borrow, 2 only buy, 3 both; any other value leaves both buttons as the
        // layout last set them.
        switch ((Integer)parent.map_bookDetail.get("sellOrBorrow")){
            case 1:
                linearLayout_borrow_InBookDetail.setVisibility(View.VISIBLE);
                linearLayout_buy_InBookDetail.setVisibility(View.GONE);
                break;
            case 2:
                linearLayout_borrow_InBookDetail.setVisibility(View.GONE);
                linearLayout_buy_InBookDetail.setVisibility(View.VISIBLE);
                break;
            case 3:
                linearLayout_borrow_InBookDetail.setVisibility(View.VISIBLE);
                linearLayout_buy_InBookDetail.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Inflates one row per entry in parent.arrayList_remark and appends it to the remark
     * container. Existing rows are not removed first, so a second call adds the same remarks
     * again.
     */
    public void addRemark(){
        for (int i=0;i< parent.arrayList_remark.size();i++){
            // Inflating with a null root drops the row's root layout parameters from XML; addView
            // later applies the container's defaults.
            View remarkView= LayoutInflater.from(getContext()).inflate(R.layout.item_bookremark,null);
            CircularImage circularImage=(CircularImage)remarkView.findViewById(R.id.circularImage_InBookRemark);
            TextView nickname=(TextView)remarkView.findViewById(R.id.textView_bookName_InBookRemark);
            TextView description=(TextView)remarkView.findViewById(R.id.textView_description_InBookRemark);
            TextView createTime=(TextView)remarkView.findViewById(R.id.textView_createTime_InBookRemark);
            CustomRatingBar customRatingBar=(CustomRatingBar)remarkView.findViewById(R.id.customRatingBar_InBookRemark);
            ImageView [] images= new ImageView[]{
                    (ImageView)remarkView.findViewById(R.id.imageView_InBookRemark_0),
                    (ImageView)remarkView.findViewById(R.id.imageView_InBookRemark_1),
                    (ImageView)remarkView.findViewById(R.id.imageView_InBookRemark_2),
                    (ImageView)remarkView.findViewById(R.id.imageView_InBookRemark_3)

            };
            LinearLayout linearLayout_imageContent=(LinearLayout)remarkView.findViewById(R.id.linearLayout_imageContent_InBookRemark);
            // Each entry is a map whose keys are read below: headPortrait, nickname,
            // bookCommentStarLevel, bookCommentContent, createTime and images.
            HashMap<String,Object>map_remark= parent.arrayList_remark.get(i);
            // headPortrait is a path joined after the local_host string and "/file" to form the
            // avatar address.
            Glide.with(remarkView.getContext())
                    .load(remarkView.getResources().getString(R.string.local_host)+
                    "/file"+(String) map_remark.get("headPortrait"))
                    .into(circularImage);
            nickname.setText((String)map_remark.get("nickname"));
            customRatingBar.setScore((int)map_remark.get("bookCommentStarLevel"));
            description.setText((String)map_remark.get("bookCommentContent"));
            createTime.setText((String)map_remark.get("createTime"));

            // images must be a JSONArray whose elements are objects carrying a url field.
            JSONArray jsonArray = (JSONArray)map_remark.get("images");
            // Four fixed slots: slot j is shown when the array has more than j entries and made
            // INVISIBLE, keeping its space, otherwise. With two images, slots 0 and 1 load and
            // slots 2 and 3 are invisible; entries past the fourth are never shown.
            for (int j=0;j<4;j++){
                if(jsonArray.length()>j){
                    images[j].setVisibility(View.VISIBLE);
                    try {
                        String url = jsonArray.getJSONObject(j).getString("url");
                        Glide.with(remarkView.getContext())
                                .load(url)
                                .into(images[j]);

                    } catch (JSONException e) {
                        // A missing url leaves that slot visible with no image loaded and moves on
                        // to the next slot.
                        e.printStackTrace();
                    }
                }else{
                    images[j].setVisibility(View.INVISIBLE);
                }
            }

            // With no images the whole image strip collapses to GONE instead of keeping four
            // invisible slots.
            if(jsonArray.length()==0){
                linearLayout_imageContent.setVisibility(View.GONE);
            }

            linearLayout_remark_InBookDetail.addView(remarkView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearLayout_collection_InBookDetail:
                collectionBook();
                break;
            case R.id.linearLayout_borrow_InBookDetail:
                borrowBook();
                break;
            case R.id.linearLayout_buy_InBookDetail:
                // Buy opens the shop activity, passing saleUrl under the key carouselContent.
                startActivity(new Intent(getContext(), YouZanActivity.class)
                .putExtra("carouselContent",(String)parent.map_bookDetail.get("saleUrl")));
                break;
            case R.id.linearLayout_strategy_InBookDetail:
                Intent strategyIntent=new Intent(getContext(), Home_Web.class);
                strategyIntent.putExtra("strategy",(String)parent.map_bookDetail.get("strategy"));
                startActivity(strategyIntent);
                break;
            case R.id.linearLayout_queryBookByAuthorName:
                Intent authorNameIntent=new Intent(getContext(), Home_Query.class);
                authorNameIntent.putExtra("simpleAuthorName",(String)parent.map_bookDetail.get("simpleAuthorName"));
                // Request code 107 is handled in onActivityResult, which finishes the host
                // activity on return.
                startActivityForResult(authorNameIntent,107);
                break;
            case R.id.linearLayout_queryBookByPressId:
                Intent pressNameIntent=new Intent(getContext(), Home_SearchResult.class);
                // pressId is cast to int, so the map must hold an Integer under that key.
                pressNameIntent.putExtra("pressId",(int)parent.map_bookDetail.get("pressId"));
                pressNameIntent.putExtra("pressName",(String)parent.map_bookDetail.get("pressName"));
                startActivityForResult(pressNameIntent,107);
                break;
            case R.id.linearLayout_queryBookByTheme:
                Intent theme=new Intent(getContext(),Home_Query.class);
                // A null themes value is replaced with a fixed fallback string, so the query
                // screen always receives a themes extra.
                if(parent.map_bookDetail.get("themes")!=null) {
                    theme.putExtra("themes", (String) parent.map_bookDetail.get("themes"));
                }else {
                    theme.putExtra("themes","请后台补充数据");
                }
                theme.putExtra("arrBookTypeId",(String) parent.map_bookDetail.get("bookTypeId"));
                startActivityForResult(theme,107);
                break;
            case R.id.linearLayout_More_InBookDetail:
                Intent boughtInfo=new Intent(getContext(),Home_Web.class);
                // The publish information list is passed whole as a string-list extra.
                boughtInfo.putStringArrayListExtra("arr",parent.arrayList_publishInfo);
                startActivity(boughtInfo);
                break;
            case R.id.imageView_ad_InBookDetail:
                // advertisementType 2 treats advertisementContent as a numeric book id and opens
                // another detail screen for result 107; 3 passes the content to the web screen;
                // any other type does nothing. Integer.valueOf throws NumberFormatException if the
                // content is not numeric.
                switch ((Integer)parent.map_bookDetail.get("advertisementType")){
                    case 2:
                        Intent intent_bookDetail=new Intent(getContext(), Book_Detail.class);
                        intent_bookDetail.putExtra("bookInfoId",Integer.valueOf((String)parent.map_bookDetail.get("advertisementContent")));
                        startActivityForResult(intent_bookDetail,107);
                        break;
                    case 3:
                        Intent intent_webView= new Intent(getContext(), Home_Web.class);
                         intent_webView.putExtra("carouselContent",(String) parent.map_bookDetail.get("advertisementContent"));
                        startActivity(intent_webView);
                        break;
                }
                break;
            case R.id.relativeLayout_remark_InBookDetail:
                Intent book_remark=new Intent(getContext(), Book_Remark.class);
                // Opens the full remark list for this book; no result is requested, so returning
                // keeps this screen open.
                book_remark.putExtra("bookInfoId",(int)parent.map_bookDetail.get("bookInfoId"));
                startActivity(book_remark);
                break;


        }
    }

    private void updateBorrowText(){
        // 0 shows the borrow label; any other value shows the already-added label.
        borrowText.setText((int)parent.map_bookDetail.get("isInBorrowCart")==0? R.string.borrow_book:R.string.borrow_book_alreadly);
    }

    private void updateCollectionText(){
        // 0 shows the collect label with icon_bookdetail_1; any other value shows the cancel label
        // with icon_collection.
        collectionText.setText((int)parent.map_bookDetail.get("isCollection")==0? R.string.collection:R.string.cancel_collection);
        imageView_collection_InBookDetail
                .setImageResource((int) parent.map_bookDetail.get("isCollection")==0?
                        R.mipmap.icon_bookdetail_1:R.mipmap.icon_collection);
    }

    /**
     * Adds the book to the borrow cart or removes it, depending on the current flag. A user_id of
     * 0 is treated as not logged in and opens the login screen instead.
     */
    private void borrowBook(){
        if(DataModel.getInstance().user_id!=0){
            // Returns silently when the detail data or its cart flag has not been loaded yet.
            if(parent.map_bookDetail==null|| parent.map_bookDetail.get("isInBorrowCart")==null)return;
            // The flag captured at tap time picks the endpoint (0 adds, anything else removes) and
            // is reused in the callback, which may run after the map has changed.
            final int isInBorrowCart=(int)parent.map_bookDetail.get("isInBorrowCart");
            MRequestParams mRequestParams=new MRequestParams();
            mRequestParams.put("userId", DataModel.getInstance().user_id);
            mRequestParams.put("bookInfoId",parent.bookInfoId);
            HttpUtil.post(AndroidUtil.getString(R.string.local_host)+
                    (isInBorrowCart==0?"/app/addOneBookIntoBorrowCart/v1":"/app/delOneBookFromBorrowCart/v1"),
                    mRequestParams, new JsonCallBack(getActivity()) {
                        @Override
                        protected void pullData(JSONObject jo) throws JSONException {
                            // The flag flips 0 to 1 or anything else to 0, the label is refreshed,
                            // and the parent is told true for an add and false for a removal so it
                            // can adjust its cart count.
                            parent.map_bookDetail.put("isInBorrowCart",isInBorrowCart==0?1:0);
                            updateBorrowText();
                            parent.updateBorrowCarNum(isInBorrowCart==0);

                        }
                    });
        }else {
            getActivity().startActivity(new Intent(getContext(), MyCenter_Login.class));
        }
    }

    /**
     * Same toggle pattern as borrowBook, posting type 1 with the book id as collectionId; unlike
     * borrowBook it does not guard against a missing map or flag.
     */
    private void collectionBook(){
        if(DataModel.getInstance().user_id!=0){
            final int isCollection=(int)parent.map_bookDetail.get("isCollection");
            MRequestParams mRequestParams=new MRequestParams();
            mRequestParams.put("userId", DataModel.getInstance().user_id);
            mRequestParams.put("type",1);
            mRequestParams.put("collectionId",parent.bookInfoId);
            HttpUtil.post(AndroidUtil.getString(R.string.local_host)+
                    (isCollection==0?"/app/addOneCollection/v1":"/app/delOneCollection/v1"),
                    mRequestParams, new JsonCallBack(getActivity()) {
                        @Override
                        protected void pullData(JSONObject jo) throws JSONException {
                            // The flag flips from the value captured at tap time, then the label
                            // and icon are redrawn from the map.
                            parent.map_bookDetail.put("isCollection",isCollection==0?1:0);
                            updateCollectionText();

                        }
                    });
        }else {
            getActivity().startActivity(new Intent(getContext(), MyCenter_Login.class));
        }
    }

    /**
     * Jumps the detail scroll view to its top, doing nothing when it already reports being at the
     * top.
     */
    public void scrollToTop(){
        if(!detailScrollView.isAtTop()){
            detailScrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs both codes for every result received, including ones that are not handled below.
        KLog.d("aa","cc_requestCode->"+requestCode+"resultCode->"+resultCode);
        switch (requestCode){
            case 107:
                getActivity().finish();
                break;
        }
    }


}
