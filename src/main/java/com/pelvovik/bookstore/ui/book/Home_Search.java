/*
 * A search screen that shows live suggestions while the user types. In book mode (optionIndex 0),
 * every edit requests matching book names, authors and presses, and the response is drawn as one
 * list in that order. In information mode (1), it requests matching information names instead.
 * Which handler branch parses a response depends on DataModel.requestStep, which getListFromNet
 * sets before each request. Tapping a row opens a book detail, a web page or a search result
 * screen, depending on which section the row's index falls in. Submitting the keyword opens the
 * results directly in book mode, or repeats the suggestion request in information mode.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.ISelect;
import com.pelvovik.bookstore.ui.customComponent.PopUp_HomeSearch;
import com.sl.lib.android.AndroidUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_Search extends AbsBaseActivity implements TextView.OnEditorActionListener, TextWatcher {
    @BindView(R.id.linearLayout_InSearch)
    LinearLayout linearLayout_InSearch;

    String[] arrSelectLabel={"最新上架","人气优先","好评优先"};
    /**
     * Tells fillArray which section it is filling: 0 for titles or information names, 1 for
     * authors, 2 for presses.
     */
    int step=0;
    /**
     * Running totals of row counts that mark where the sections end in arrayList_homeSearch. For
     * example, with 2 books, 3 authors and 1 press, arrLength[0] is 2 and arrLength[1] is 5, so
     * rows 0–1 are books, rows 2–4 are authors and row 5 is the press.
     */
    int[] arrLength=new int[3];
    /**
     * Each map holds "id", its "textView" row, and for authors also "authorName", in the same
     * order as the rows on screen.
     */
    ArrayList<HashMap> arrayList_homeSearch=new ArrayList<>();
    /**
     * 0 selects book search and 1 selects information search; it decides the request, the JSON
     * keys that are read and where a tapped first-section row leads.
     */
    int optionIndex=0;

    @Override
    protected void initComponent() {
        setTop(0, "图书", false);

        editText_top_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText_top_search.setOnEditorActionListener(this);
        editText_top_search.addTextChangedListener(this);
        textView_label_topRight.setOnClickListener(this);
    }


    private void resetSearchList(JSONObject joData)throws JSONException{
        // The boundaries go back to 0 first because fillArray only writes an entry when its array
        // is non-empty. An empty section therefore keeps 0 and takes no indexes in showList.
        arrLength=new int[]{0,0,0};
        arrayList_homeSearch.clear();
        linearLayout_InSearch.removeAllViews();
        step=0;
        fillArray(joData.getJSONArray(dataModel().cc_bookNames));
        step=1;
        fillArray(joData.getJSONArray(dataModel().cc_authors));
        step=2;
        fillArray(joData.getJSONArray(dataModel().cc_press));
        showList();
    }
    /**
     * Builds one text row per JSON object, adds it to the container and records its map. The step
     * field must be set before the call, because it picks the JSON keys and the boundary to
     * update.
     */
    private void fillArray(JSONArray arrData)throws JSONException{
        TextView textView=null;
        int id;
        String c;
        // One LayoutParams object is shared by all rows of a call, each 50dp tall with a 1dp
        // bottom margin as a separator.
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(50));
        for (int i=0;i<arrData.length();i++){
            HashMap map = new HashMap();
            JSONObject joData=arrData.getJSONObject(i);
            switch (step){
                case 0:
                    arrLength[0]=arrData.length();
                    // In section 0, the same step reads book keys or information keys depending on
                    // optionIndex.
                    c=joData.getString(optionIndex==0?dataModel().cc_bookName:dataModel().cc_informationName);
                    textView=getTextView(c);
                    id=optionIndex==0?joData.getInt(dataModel().cc_bookInfoId):joData.getInt(dataModel().cc_informationId);
                    map.put("id", id);
                    break;
                case 1:
                    arrLength[1]=arrLength[0]+arrData.length();
                    c=joData.getString(dataModel().cc_authorName);
                    textView=getTextView(c);
                    id=joData.getInt(dataModel().cc_bookAuthorId);
                    map.put("id", id);
                    map.put("authorName",joData.getString(dataModel().cc_authorName));
                    break;
                case 2:
                    arrLength[2]=arrLength[0]+arrLength[1]+arrData.length();
                    c=joData.getString(dataModel().cc_pressName);
                    textView=getTextView(c);
                    id=joData.getInt(dataModel().cc_pressId);
                    map.put("id", id);
                    break;
            }
            map.put("textView", textView);
            lp.bottomMargin=AndroidUtil.dip2px(1);
            linearLayout_InSearch.addView(textView, lp);
            arrayList_homeSearch.add(map);
        }
    }
    /**
     * Listeners are attached only after all sections are filled, because a row's section is found
     * by comparing its index with the final arrLength values.
     */
    private void showList(){
        for (int i=0;i<arrayList_homeSearch.size();i++){
            final HashMap finalMap = arrayList_homeSearch.get(i);
            final int finalI = i;
            ((TextView) finalMap.get("textView")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    // Index 0 in the earlier example falls below arrLength[0]=2, so it opens
                    // Book_Detail in book mode or Home_Web in information mode.
                    if (finalI<arrLength[0]){
                        if (optionIndex==0){
                            intent.setClass(getContext(),Book_Detail.class);
                            intent.putExtra("bookInfoId", (int) finalMap.get("id"));
                        }else {
                            intent.setClass(getContext(),Home_Web.class);
                            intent.putExtra("id", (int) finalMap.get("id"));
                        }

                    }else if (finalI>=arrLength[0]&& finalI <arrLength[1]){
                        // Author rows search by the stored author name rather than by id.
                        intent.setClass(getContext(),Home_SearchResult.class);
                        intent.putExtra("name", (String) finalMap.get("authorName"));
                    }else {
                        // Any index at or past arrLength[1] is treated as a press, and the press
                        // name is read from the tapped row's own text.
                        intent.setClass(getContext(),Home_SearchResult.class);
                        intent.putExtra("pressId", (int) finalMap.get("id"));
                        intent.putExtra("pressName", ((TextView) v).getText().toString());
                    }
                    startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                }
            });
        }
    }
    private TextView getTextView(String c){
        TextView textView=new TextView(getContext());
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.WHITE);
        textView.setPaddingRelative(AndroidUtil.dip2px(15), 0, 0, 0);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER);
        textView.setText(c);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return textView
                ;
    }
//==========start==========生命周期相关===========================================================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa", "cc_requestCode->" + String.valueOf(requestCode) + "resultCode->" + String.valueOf(resultCode));
        // Only logs the result; the result code is matched, but a 0 does nothing.
        if (requestCode == dataModel().arrActivityRequest[7]) {
            switch (resultCode) {
                case 0:
                    break;
            }
        }
    }
    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.home_search);
    }

//==========network==========
    @Override
    public void modelUpdate(JSONObject data) throws JSONException {
        // Step 0 expects an object holding three arrays; step 1 expects a single array of
        // information items, which is drawn as section 0 only.
        switch (dataModel().requestStep) {
            case 0:
                resetSearchList(data.getJSONObject(dataModel().cc_data));
                break;
            case 1:
                // arrLength is not reset here; only arrLength[0] is rewritten, and only when the
                // array has items.
                arrayList_homeSearch.clear();
                linearLayout_InSearch.removeAllViews();
                step=0;
                fillArray(data.getJSONArray(dataModel().cc_data));
                showList();
                break;
        }
    }
//==end==========network==========

    @Override
    protected void barButtonClicked(int buttonIndex) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_option_topSearch:
            case R.id.imageView_magnifyingGlass:
                PopUp_HomeSearch pop=new PopUp_HomeSearch(getContext());
                final PopupWindow popupWindow=new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景后点击外部可关闭弹窗
                popupWindow.setOutsideTouchable(true);
                // Dismisses on an outside touch and returns false either way, so the touch is not
                // consumed.
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();
                            return false;
                        } else {
                            return false;
                        }
                    }
                });
                popupWindow.showAtLocation(relativeLayout_base_middle, Gravity.LEFT |Gravity.TOP, AndroidUtil.dip2px(50), AndroidUtil.dip2px(70) );
                // Picking an option clears the keyword and the rows; clearing the text calls
                // afterTextChanged, which sends nothing because the text is empty.
                pop.setOnItemClickListener(new ISelect() {
                    @Override
                    public void onItemClick(View view, int i,int position) {
                        String[] arrSearchOption = {"图书", "资讯"};
                        textView_option_topSearch.setText(arrSearchOption[i]);
                        optionIndex = i;
                        editText_top_search.setText("");
                        linearLayout_InSearch.removeAllViews();
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.textView_label_topRight:
                // An empty keyword only shows a toast and sends no request.
                if (TextUtils.isEmpty(editText_top_search.getText().toString())){
                    AndroidUtil.showToast("请输入关键词");
                }else {
                    switch (optionIndex){
                        case 0 :
                            Intent intent=new Intent(getContext(),Home_SearchResult.class);
                            intent.putExtra("keyWord",editText_top_search.getText().toString());
                            startActivity(intent);
                            break;
                        case 1:
                            getListFromNet();
                            break;
                    }
                }
                break;
            case R.id.imageView_icon_left:
                finish();
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for plain IME actions, so the Enter-key check guards against null; the
        // method returns true only for search or Enter, which marks the action handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (TextUtils.isEmpty(editText_top_search.getText().toString())){
                AndroidUtil.showToast("请输入关键词");
            }else {
                switch (optionIndex){
                    case 0 :
                        Intent intent=new Intent(getContext(),Home_SearchResult.class);
                        intent.putExtra("keyWord",editText_top_search.getText().toString());
                        startActivity(intent);
                        break;
                    case 1:
                        getListFromNet();
                        break;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * A picker-based alternative to the popup in onClick that applies the same option change,
     * minus the popup dismissal.
     */
    private void selectOption(){
        String[] list={"图书","资讯"};
        OptionPicker picker = new OptionPicker(this, list);
        picker.setOffset(2);
        picker.setSelectedIndex(0);
        picker.setTextSize(18);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                textView_option_topSearch.setText(item);
                optionIndex=index;
                editText_top_search.setText("");
                linearLayout_InSearch.removeAllViews();
            }
        });
        picker.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A request goes out after every edit, so quick typing sends one request per change.
        getListFromNet();
    }
    private void getListFromNet(){
        // Empty text skips the request and leaves the shown rows as they are.
        if (!TextUtils.isEmpty(editText_top_search.getText().toString())) {
            arrayList_homeSearch.clear();
            params = new MRequestParams();
            params.put(dataModel().cc_keyWord, editText_top_search.getText().toString());
            // Only information search is limited to the book store area; book search is instead
            // limited by kindergarten id.
            if (optionIndex==1) {
                params.put(dataModel().cc_areaId, dataModel().area_Id_bookStore);
            }
            linearLayout_InSearch.removeAllViews();
            if (optionIndex==0) {
                // requestStep must be set before the request so that modelUpdate parses the
                // response with the matching branch.
                dataModel().requestStep=0;
                params.put(dataModel().cc_kindergartenId, dataModel().kindergarten_Id);
                getBookNameOrAuthorOrPressByKeyWord();
            }else{
                dataModel().requestStep=1;
                getInformationNameByKeyWord();
            }
        }
    }
}
