/*
 * Shows one stadium's details and its first comments, and handles the actions on that screen.
 * initComponent reads the stadium id from the launching intent and requests the detail. The detail
 * callback fills the views through updateStadiumDetail, then rebuilds the shared params for the
 * first page of comments with page size 2 and calls getStadiumCommentList. modelUpdate takes a
 * reply whose data array holds comments, parses it into arrayList_remark and inflates one row per
 * comment. The fields stadiumName, stadiumAddress, phoneNumber, stadiumId and isFavorite are set
 * from the detail reply and read later by the click handlers, so those handlers see defaults until
 * that reply has been handled.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.StadiumModel;
import com.pelvovik.bookstore.mapnavi.MapActivity;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.pelvovik.bookstore.ui.customComponent.WebViewHelper;
import com.sl.lib.App;
import com.sl.lib.android.Activity.MyProgress;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.CircularImage;
import com.sl.lib.android.view.MyProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stadium_Detail extends AbsBaseActivity {
    @BindView(R.id.imageView_stadiumImg_InStadiumDetail)
    ImageView imageView_stadiumImg_InStadiumDetail;
    @BindView(R.id.textView_privilegeAmount_InStadiumDetail)
    TextView textView_privilegeAmount_InStadiumDetail;
    @BindView(R.id.textView_stadiumName_InStadiumDetail)
    TextView textView_stadiumName_InStadiumDetail;
    @BindView(R.id.textView_stadiumCategoryName_InStadiumDetail)
    TextView textView_stadiumCategoryName_InStadiumDetail;
    @BindView(R.id.textView_stadiumIntro_InStadiumDetail)
    TextView textView_stadiumIntro_InStadiumDetail;
    @BindView(R.id.textView_stadiumAddress_InStadiumDetail)
    TextView textView_stadiumAddress_InStadiumDetail;
    @BindView(R.id.linearLayout_stadiumAddress_InStadiumDetail)
    LinearLayout linearLayout_stadiumAddress_InStadiumDetail;
    @BindView(R.id.textView_stadiumPhoneNum_InStadiumDetail)
    TextView textView_stadiumPhoneNum_InStadiumDetail;
    @BindView(R.id.linearLayout_stadiumPhoneNum_InStadiumDetail)
    LinearLayout linearLayout_stadiumPhoneNum_InStadiumDetail;
    @BindView(R.id.textView_regulations_InStadiumDetail)
    TextView textView_regulations_InStadiumDetail;
    @BindView(R.id.linearLayout_subscribe_InStadiumDetail)
    LinearLayout linearLayout_subscribe_InStadiumDetail;
    @BindView(R.id.button_buyTicket_InStadiumDetail)
    Button button_buyTicket_InStadiumDetail;
    @BindView(R.id.webView_InStadiumDetail)
    FrameLayout webView_InStadiumDetail;
    @BindView(R.id.myProgressBar_InStadiumDetail)
    MyProgressBar myProgressBar_InStadiumDetail;
    @BindView(R.id.linearLayout_remarkList_InStadiumDetail)
    LinearLayout linearLayout_remarkList_InStadiumDetail;
    @BindView(R.id.linearLayout_moreRemark_InStadiumDetail)
    LinearLayout linearLayout_moreRemark_InStadiumDetail;
    @BindView(R.id.textView_moreRemark_InStadiumDetail)
    TextView textView_moreRemark_InStadiumDetail;
    @BindView(R.id.textView_subscribeState_InStadiumDetail)
    TextView textView_subscribeState_InStadiumDetail;

    /**
     * Parsed comments, one map per comment. resetRemarkArray appends to this list and nothing here
     * clears it, while addRemark renders the whole list each time it runs.
     */
    ArrayList<HashMap> arrayList_remark = new ArrayList<>();
    String stadiumAddress;
    /**
     * Starts as an empty string rather than null, so the split in onClick works before the detail
     * arrives. It can hold several numbers separated by "/".
     */
    String phoneNumber = "";
    String stadiumName;
    /**
     * Favourite state taken from the detail reply. The add or remove request flips it only inside
     * its pullData callback.
     */
    private boolean isFavorite = false;
    /**
     * Holds -1 when the launching intent has no id extra, and is replaced by the id returned in
     * the detail reply.
     */
    private int stadiumId;
    /**
     * Built on the first detail reply, reused for later ones and released in onDestroy.
     */
    private WebViewHelper webHelper;

    /**
     * Sets the title and the favourite icon, routes every clickable area to this activity's
     * onClick and then starts loading. The id has to be read from the intent before
     * getStadiumDetail runs, because the request includes it.
     */
    @Override
    protected void initComponent() {
        setTop("场馆详情", 0);
        imageView_icon_right.setImageResource(R.mipmap.icon_shoucang_zhengchang);
        imageView_icon_right.setVisibility(View.VISIBLE);
        imageView_icon_right.setOnClickListener(this);
        Intent intent = getIntent();
        stadiumId = intent.getIntExtra(dataModel().cc_stadiumId, -1);
        linearLayout_stadiumAddress_InStadiumDetail.setOnClickListener(this);
        linearLayout_stadiumPhoneNum_InStadiumDetail.setOnClickListener(this);
        button_buyTicket_InStadiumDetail.setOnClickListener(this);
        linearLayout_subscribe_InStadiumDetail.setOnClickListener(this);
        linearLayout_moreRemark_InStadiumDetail.setOnClickListener(this);

        getStadiumDetail();
    }

    /**
     * Requests the detail for the current user, stadium and annual ticket. The inherited callBack
     * and params fields are both set before sendRequest, so the request goes out with this
     * callback and these parameters.
     */
    private void getStadiumDetail() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                JSONObject jsonObject = object.getJSONObject(dataModel().cc_data);
                StadiumModel stadiumModel = new StadiumModel(jsonObject);
                updateStadiumDetail(stadiumModel);

                // params is rebuilt here because the same inherited field serves the comment
                // request, which asks for page 1 with a page size of 2.
                params = new MRequestParams();
                params.put(dataModel().cc_stadiumId, stadiumId);
                params.put(dataModel().cc_pageNo, 1);
                params.put(dataModel().cc_pageSize, 2);
                getStadiumCommentList();
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_stadiumId, stadiumId);
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        sendRequest("/app/getStadiumDetail/v1", params);
    }

    /**
     * Copies the model into the views and into the fields that the click handlers read. The price
     * text is privilegeAmount as a double, formatted by AndroidUtil.formatThePrice and placed
     * after a fixed prefix.
     */
    private void updateStadiumDetail(StadiumModel stadiumModel) {
        Glide.with(getContext()).load(stadiumModel.stadiumImg).into(imageView_stadiumImg_InStadiumDetail);
        textView_stadiumName_InStadiumDetail.setText(stadiumModel.stadiumName);
        stadiumName = stadiumModel.stadiumName;
        textView_stadiumCategoryName_InStadiumDetail.setText("[" + stadiumModel.stadiumCategoryName + "]");
        textView_privilegeAmount_InStadiumDetail.setText("免票 ￥:" + AndroidUtil.formatThePrice(stadiumModel.privilegeAmount.doubleValue()));
        textView_stadiumIntro_InStadiumDetail.setText(stadiumModel.stadiumIntro);
        textView_stadiumAddress_InStadiumDetail.setText(stadiumModel.stadiumAddress);
        textView_stadiumPhoneNum_InStadiumDetail.setText(stadiumModel.stadiumPhoneNum);
        phoneNumber = stadiumModel.stadiumPhoneNum;
        textView_regulations_InStadiumDetail.setText(stadiumModel.regulations);
        // The appointment row shows only when isNeedAppointment is 1. If isAppoiontment is 1 the
        // text is "已预约:" followed by appoiontmentTime, otherwise it is just "未预约".
        if (stadiumModel.isNeedAppointment == 1) {
            linearLayout_subscribe_InStadiumDetail.setVisibility(View.VISIBLE);
            String sub = "";
            sub += stadiumModel.isAppoiontment == 1 ? "已预约:" : "未预约";
            sub += stadiumModel.isAppoiontment == 1 ? stadiumModel.appoiontmentTime : "";
            textView_subscribeState_InStadiumDetail.setText(sub);
        } else {
            linearLayout_subscribe_InStadiumDetail.setVisibility(View.GONE);
        }
        // The first reply builds the helper over the web container and the progress bar. Later
        // replies reuse it and only load the new detail content.
        if (webHelper == null)
            webHelper = new WebViewHelper(webView_InStadiumDetail, myProgressBar_InStadiumDetail, stadiumModel.stadiumDetail);
        else
            webHelper.startWeb(stadiumModel.stadiumDetail);
        stadiumAddress = stadiumModel.stadiumAddress;
        isFavorite = stadiumModel.isFavorite == 1;
        // The server's id overwrites the intent extra, so later requests and the intents started
        // from this screen use the returned id.
        stadiumId = stadiumModel.stadiumId;
        updateFavoriteIco();
    }

    private void updateFavoriteIco() {
        imageView_icon_right.setImageResource(isFavorite ? R.mipmap.icon_shoucang_xuanzhong : R.mipmap.icon_shoucang_zhengchang);
    }

    /**
     * Appends one map per array element. Head portrait, nickname, content and time are kept as
     * strings, star level as an int and images as the raw JSONArray. A missing key throws
     * JSONException and stops the loop, and elements already read stay in the list.
     */
    private void resetRemarkArray(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            HashMap map = new HashMap<>();
            map.put(dataModel().cc_headPortrait, jsonObject.getString(dataModel().cc_headPortrait));
            map.put(dataModel().cc_nickname, jsonObject.getString(dataModel().cc_nickname));
            map.put(dataModel().cc_commentContent, jsonObject.getString(dataModel().cc_commentContent));
            map.put(dataModel().cc_createTime, jsonObject.getString(dataModel().cc_createTime));
            map.put(dataModel().cc_stadiumCommentStarLevel, jsonObject.getInt(dataModel().cc_stadiumCommentStarLevel));
            map.put(dataModel().cc_images, jsonObject.getJSONArray(dataModel().cc_images));
            arrayList_remark.add(map);
        }
    }

    /**
     * Inflates an item_bookremark row for each stored comment and appends it to the comment list
     * layout.
     */
    private void addRemark() {
        for (int i = 0; i < arrayList_remark.size(); i++) {
            View view_bookRemark = LayoutInflater.from(getContext()).inflate(R.layout.item_bookremark, null);
            CircularImage circularImage_InBookRemark = (CircularImage) view_bookRemark.findViewById(R.id.circularImage_InBookRemark);
            TextView textView_bookName_InBookRemark = (TextView) view_bookRemark.findViewById(R.id.textView_bookName_InBookRemark);
            TextView textView_description_InBookRemark = (TextView) view_bookRemark.findViewById(R.id.textView_description_InBookRemark);
            TextView textView_createTime_InBookRemark = (TextView) view_bookRemark.findViewById(R.id.textView_createTime_InBookRemark);
            CustomRatingBar customRatingBar_InBookRemark = (CustomRatingBar) view_bookRemark.findViewById(R.id.customRatingBar_InBookRemark);
            ImageView[] arrayIcon_InBookRemark = new ImageView[4];
            arrayIcon_InBookRemark[0] = view_bookRemark.findViewById(R.id.imageView_InBookRemark_0);
            arrayIcon_InBookRemark[1] = view_bookRemark.findViewById(R.id.imageView_InBookRemark_1);
            arrayIcon_InBookRemark[2] = view_bookRemark.findViewById(R.id.imageView_InBookRemark_2);
            arrayIcon_InBookRemark[3] = view_bookRemark.findViewById(R.id.imageView_InBookRemark_3);
            LinearLayout linearLayout_imageContent_InBookRemark = (LinearLayout) view_bookRemark.findViewById(R.id.linearLayout_imageContent_InBookRemark);
            // The literal keys read below have to equal the dataModel() names that
            // resetRemarkArray used when it wrote the map, or the lookups return null.
            HashMap map = arrayList_remark.get(i);
            // The avatar URL is the local_host string resource, then "/file", then the stored head
            // portrait path.
            Glide.with(view_bookRemark.getContext()).load(view_bookRemark.getResources().getString(R.string.local_host) + "/file" + (String) map.get("headPortrait")).into(circularImage_InBookRemark);
            textView_bookName_InBookRemark.setText((String) map.get("nickname"));
            // The cast unboxes the Integer stored by getInt in resetRemarkArray.
            customRatingBar_InBookRemark.setScore((int) map.get("stadiumCommentStarLevel"));
            textView_description_InBookRemark.setText((String) map.get("commentContent"));
            textView_createTime_InBookRemark.setText((String) map.get("createTime"));
            JSONArray array = (JSONArray) map.get("images");
            // There are four fixed image slots. Slot j loads images[j].url when that element
            // exists and otherwise becomes INVISIBLE, so it keeps its space. With 2 images, slots
            // 0 and 1 load and slots 2 and 3 are invisible. An element without a url only logs the
            // exception, and its slot stays visible and empty.
            for (int j = 0; j < 4; j++) {
                if (array.length() > j) {
                    arrayIcon_InBookRemark[j].setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = array.getJSONObject(j);
                        String url = object.getString("url");
                        Glide.with(view_bookRemark.getContext()).load(url).into(arrayIcon_InBookRemark[j]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    arrayIcon_InBookRemark[j].setVisibility(View.INVISIBLE);
                }
            }
            // With no images at all, the whole image row is set to GONE instead of showing four
            // blank slots.
            if (array.length() == 0) {
                linearLayout_imageContent_InBookRemark.setVisibility(View.GONE);
            }
            linearLayout_remarkList_InStadiumDetail.addView(view_bookRemark);
        }
    }

    /**
     * Places the inflated container view in the base layout's middle area.
     */
    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    /**
     * Supplies the stadium_detail layout as this screen's container view.
     */
    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.stadium_detail);
    }

    /**
     * Reads the comments from the reply's data array, stores them and then renders the whole
     * stored list.
     */
    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray(dataModel().cc_data);
        resetRemarkArray(array);
        addRemark();
    }

    @Override
    protected void barButtonClicked(int type) {
    }

    /**
     * Dispatches by view id. The name, address, phone number and id used below come from the
     * detail reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.linearLayout_moreRemark_InStadiumDetail:
                // The comment screen receives the current stadiumId, which is the server's value
                // once the detail has loaded.
                Intent intent2 = new Intent(getContext(), Ticket_Remark.class);
                intent2.putExtra(dataModel().cc_stadiumId, stadiumId);
                startActivity(intent2);
                break;
            case R.id.linearLayout_stadiumAddress_InStadiumDetail:
                // Passes the title and address extras to MapActivity. Both are still null if the
                // detail has not loaded.
                Intent intent_map = new Intent(this, MapActivity.class);
                intent_map.putExtra("title", stadiumName);
                intent_map.putExtra("address", stadiumAddress);
                startActivity(intent_map);
                break;
            case R.id.linearLayout_stadiumPhoneNum_InStadiumDetail:
                // Several numbers are separated by "/"; with more than one the user picks one in a dialog
                if (phoneNumber.split("/").length == 1) {
                    // For example, "12345" splits into one part and is dialled directly. An empty
                    // phoneNumber also splits into one empty part. ACTION_CALL places the call at
                    // once and needs the CALL_PHONE permission.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.split("/")[0])));
                    break;
                }
                // Reached when the split gives two or more parts. The dialog offers only the first
                // two.
                dial();
                break;
            case R.id.imageView_icon_right:
                updateFavorite();
                break;
            case R.id.linearLayout_subscribe_InStadiumDetail:
                // Subscribing requires login. The subscribe screen receives the stadium name and
                // id.
                if (dataModel().isLogined()) {
                    Intent intent = new Intent(getContext(), Ticket_Subscribe.class);
                    intent.putExtra(dataModel().cc_stadiumName, stadiumName);
                    intent.putExtra(dataModel().cc_stadiumId, stadiumId);
                    startActivity(intent);
                } else {
                    goToLogin();
                }
                break;
            case R.id.button_buyTicket_InStadiumDetail:
                if (dataModel().isLogined()) {
                    Intent intent1 = new Intent(getContext(), Ticket_Buy.class);
                    // Starts the purchase screen with request code arrActivityRequest[6], and this
                    // screen finishes straight after.
                    startActivityForResult(intent1, dataModel().arrActivityRequest[6]);
                    finish();
                } else {
                    goToLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when isNeedLogin reports that login is needed. Otherwise it sends the remove
     * request if the stadium is currently a favourite and the add request if it is not. isFavorite
     * and the icon flip only in the callback.
     */
    private void updateFavorite() {
        if (isNeedLogin()) return;
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_stadiumId, stadiumId);
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject object) throws JSONException {
                isFavorite = !isFavorite;
                updateFavoriteIco();
            }
        };
        sendRequest(isFavorite ? "/app/delCollectionStadium/v1" : "/app/addStadiumCollection/v1", params);
    }

    /**
     * Kept as a field so that the cancel listener in dial can dismiss the dialog that dial
     * created.
     */
    MyProgress myProgress;

    /**
     * Shows a full-width, centred dialog with the first two numbers. Each number row calls its
     * number and the cancel row dismisses the dialog. Reading index 1 needs at least two parts,
     * which the check in onClick provides.
     */
    private void dial() {
        // A one-element array so that the anonymous listeners can assign the intent, since locals
        // captured by inner classes must be effectively final.
        final Intent[] intent = new Intent[1];
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_dial, null);
        myProgress = MyProgress.createDialog(getContext(), true, childView, App.getWidth(), Gravity.CENTER);
        myProgress.show();
        RelativeLayout relativeLayout_dial_1 = childView.findViewById(R.id.relativeLayout_dial_1);
        RelativeLayout relativeLayout_dial_2 = childView.findViewById(R.id.relativeLayout_dial_2);
        RelativeLayout relativeLayout_dial_cancel = childView.findViewById(R.id.relativeLayout_dial_cancel);
        TextView textView_dial_0 = childView.findViewById(R.id.textView_dial_0);
        TextView textView_dial_1 = childView.findViewById(R.id.textView_dial_1);
        textView_dial_0.setText(phoneNumber.split("/")[0]);
        textView_dial_1.setText(phoneNumber.split("/")[1]);
        relativeLayout_dial_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent[0] = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.split("/")[0]));
                startActivity(intent[0]);
            }
        });
        relativeLayout_dial_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent[0] = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber.split("/")[1]));
                startActivity(intent[0]);
            }
        });
        relativeLayout_dial_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myProgress.dismiss();
            }
        });
    }

    /**
     * Releases the web helper and clears the reference before the base class teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (webHelper != null) {
            webHelper.onDetroy();
            webHelper = null;
        }
        super.onDestroy();
    }

}
