/*
 * Searches stadiums by keyword as the user types in the inherited top search field, and lists the
 * matches. Every text change reaches getStadiumListByKeyWord, which sends the keyword and the
 * current area id to the stadium keyword endpoint. The response callback drops results whose
 * keyword no longer matches the field, then showList inflates one tappable row per stadium.
 * Tapping a row opens Stadium_Detail for that stadium and closes this screen.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.StadiumModel;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_Search extends AbsBaseActivity implements TextWatcher {


    @BindView(R.id.linearLayout_ticketSearch)
    LinearLayout linearLayout_ticketSearch;

    ArrayList<StadiumModel> arrayList_ticketSearch = new ArrayList<>();



    @Override
    protected void initComponent() {
        setTop("",4);
        // Registering this activity as the watcher is what drives the search: afterTextChanged
        // runs on every edit, so typing "abc" sends one request each for "a", "ab" and "abc".
        editText_top_search.addTextChangedListener(this);
        // This only changes the keyboard's action key to search; no editor action is handled here,
        // so searching still runs from text changes.
        editText_top_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.ticket_search);
    }

    @Override
    public void modelUpdate(JSONObject object) throws JSONException {

    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left icon is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void barButtonClicked(int which) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        getStadiumListByKeyWord();
    }


    private void getStadiumListByKeyWord() {
        // An empty field sends nothing and leaves the previous results on screen, so deleting all
        // the text does not clear the list.
        if (!TextUtils.isEmpty(editText_top_search.getText().toString())) {
            arrayList_ticketSearch.clear();
            // Old rows are removed as soon as a new keyword is sent, before its response arrives.
            linearLayout_ticketSearch.removeAllViews();
            params = new MRequestParams();
            // The keyword is captured here so the callback can compare it with the field once the
            // response comes back.
            final String keyWord = editText_top_search.getText().toString();
            params.put(dataModel().cc_keyWord, keyWord);
            params.put(dataModel().cc_areaId, dataModel().area_Id_child);
            callBack = new JsonCallBack(null) {
                @Override
                protected void pullData(JSONObject receivedData) throws JSONException {
                    // Stale responses are discarded: if "ab" was sent and the field now reads
                    // "abc", the "ab" result returns here without touching the list.
                    if (!keyWord.equals(editText_top_search.getText().toString())) {
                        return;
                    }
                    JSONArray dataArr = receivedData.getJSONArray(dataModel().cc_data);
                    // Clearing again covers two responses for the same text that both pass the
                    // check, for example after typing "ab", then "abc", then deleting back to
                    // "ab"; without this the rows would be added twice.
                    linearLayout_ticketSearch.removeAllViews();
                    showList(dataArr);
                }
            };
            sendRequest("/app/getStadiumListByKeyWord/v1", params);
        }
    }


    /**
     * Appends one row per element of the data array, in array order; a malformed element throws
     * JSONException and stops the loop, leaving the rows added so far.
     */
    private void showList(JSONArray dataArr) throws JSONException {
        for (int i = 0; i < dataArr.length(); i++) {
            final JSONObject dataObj = dataArr.getJSONObject(i);
            final StadiumModel stadiumModel = new StadiumModel(dataObj);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_ticketsearch, null);
            ImageView imageView_ticketSearch_stadiumImg = (ImageView) view.findViewById(R.id.imageView_ticketSearch_stadiumImg);
            Glide.with(getContext()).load(stadiumModel.stadiumImg).into(imageView_ticketSearch_stadiumImg);


            TextView textView_ticketSearch_stadiumName = (TextView) view.findViewById(R.id.textView_ticketSearch_stadiumName);
            textView_ticketSearch_stadiumName.setText(stadiumModel.stadiumName);

            TextView textView_ticketSearch_privilegeAmount = (TextView) view.findViewById(R.id.textView_ticketSearch_privilegeAmount);
            // The privilege amount is formatted as a price and placed between the fixed prefix and
            // suffix shown in the label.
            textView_ticketSearch_privilegeAmount.setText("免票:" + AndroidUtil.formatThePrice(stadiumModel.privilegeAmount.doubleValue()) + "元");


            // Each row is full width with a fixed height of 185 dp, converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(185));
            linearLayout_ticketSearch.addView(view, params);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getContext(), Stadium_Detail.class);
                    // Only the stadium id travels to the detail screen, under the shared
                    // cc_stadiumId key.
                    intent.putExtra(dataModel().cc_stadiumId, stadiumModel.stadiumId);
                    startActivityForResult(intent, dataModel().arrActivityRequest[6]);
                    // The search screen finishes right after launching the detail screen, so going
                    // back from the detail screen skips it.
                    finish();
                }
            });


        }
    }
}
