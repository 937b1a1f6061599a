/*
 * Steps the user through a chain of picks, one activity instance per step, using
 * dataModel().selectStep as the shared step counter. getIDFromNet reads the ID of the entry at
 * selectStep in arrayList_selectedSchoolList, puts it into params and calls a request method
 * chosen by step. The reply reaches modelUpdate, and updateNetData turns it into parallel label
 * and id arrays. resetList draws earlier choices and then the new options. Tapping an option
 * appends it to the list and advances selectStep, then either finishes with a result or starts the
 * next instance.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Library_SelectSchool extends AbsBaseActivity {
    @BindView(R.id.linearLayout_selectSchool)
    LinearLayout linearLayout_selectSchool;

    TextView [] arrTextView;

    /**
     * Replaced wholesale by updateNetData before resetList reads it, so no path here ever displays
     * these initial entries.
     */
    String [] arrLabelList={"云南省","贵州省","四川省","安徽省","province"};
    /**
     * Parallel to arrLabelList: index i holds the id sent with the pick for the label at the same
     * index.
     */
    int [] arrIdList;
    /**
     * List size at which picking stops; with the default -1 the size check in the click handler
     * never matches, so steps keep going.
     */
    int limit;
    @Override
    protected void initComponent() {
        limit =getIntent().getIntExtra("limit",-1);
        // At step 0 the list is trimmed back to its first entry, the root, so choices left from a
        // previous run are dropped; counting down from the end to index 1, a size of 4 removes
        // indexes 3, 2 and 1.
        if(dataModel().selectStep==0){
            //should clear to 1;
            for(int i=dataModel().arrayList_selectedSchoolList.size()-1;i>0;i--){
                dataModel().arrayList_selectedSchoolList.remove(i);
            }
        }
        // Each click appends one entry and increments selectStep, so the entry at selectStep is
        // the latest choice (the root at step 0); the list must hold more than selectStep entries.
        setTop((String) dataModel().arrayList_selectedSchoolList.get(dataModel().selectStep).get("label"),0);
        getIDFromNet();
    }

    private void getIDFromNet(){
        HashMap hashMap=dataModel().arrayList_selectedSchoolList.get(dataModel().selectStep);
        params = new MRequestParams();
        // Request step 0 is the only case modelUpdate handles, so it must be set before the
        // request is made.
        dataModel().requestStep=0;
        // Steps 0 to 2 send the parent id, step 3 sends an area id, and any later step sends a
        // kindergarten id; updateNetData must branch on the same values.
        if(dataModel().selectStep<3){
            params.put(dataModel().cc_pid,((Integer)hashMap.get("ID")).intValue());
            getArea();
        }else if(dataModel().selectStep==3){
            params.put(dataModel().cc_areaId,((Integer)hashMap.get("ID")).intValue());
            getKindergartenListByAreaId();
        }else{
            params.put(dataModel().cc_kindergartenId,((Integer)hashMap.get("ID")).intValue());
            getClassListByKindergartenId();
        }
    }

    private void updateNetData(JSONArray jsonArray) throws JSONException {
        arrLabelList=new String[jsonArray.length()];
        arrIdList=new int[jsonArray.length()];
        for(int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // The JSON keys read here must match the request chosen for the same step in
            // getIDFromNet.
            if(dataModel().selectStep<3) {
                arrLabelList[i] =jsonObject.getString(dataModel().cc_area);
                arrIdList[i]=jsonObject.getInt(dataModel().cc_id);
            }else if(dataModel().selectStep==3){
                arrLabelList[i] =jsonObject.getString(dataModel().cc_kindergartenName);
                arrIdList[i]=jsonObject.getInt(dataModel().cc_kindergartenId);
            }else{
                arrLabelList[i] =jsonObject.getString(dataModel().cc_className);
                arrIdList[i]=jsonObject.getInt(dataModel().cc_kindergartenClassId);
            }
        }
        resetList();
    }

    private void resetList(){
        // One params object is shared by every row: 50dp high, with a 1dp top margin that leaves a
        // thin gap between rows.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(50));
        layoutParams.topMargin=AndroidUtil.dip2px(1);
        // Earlier choices, skipping the root at index 0, are drawn first as grey rows with no
        // click handler.
        for(int i=1;i<dataModel().arrayList_selectedSchoolList.size();i++){
            HashMap hashMap=dataModel().arrayList_selectedSchoolList.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(hashMap.get("label").toString());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundColor(Color.parseColor("#ededed"));
            textView.setPaddingRelative(AndroidUtil.dip2px(15), 0, 0, 0);
            linearLayout_selectSchool.addView(textView, layoutParams);
        }
        arrTextView=new TextView[arrLabelList.length];
        for(int i=0;i<arrLabelList.length;i++){
            arrTextView[i]=new TextView(getContext());
            // A final copy of i is needed so the anonymous listener can index both arrays.
            final int j=i;
            arrTextView[j].setText(arrLabelList[j]);
            arrTextView[j].setGravity(Gravity.CENTER_VERTICAL);
            arrTextView[j].setTextColor(Color.parseColor("#333333"));
            arrTextView[j].setBackgroundColor(Color.WHITE);
            arrTextView[j].setPaddingRelative(AndroidUtil.dip2px(15),0,0,0);
            linearLayout_selectSchool.addView(arrTextView[j],layoutParams);
            //jump to the next selection step
            arrTextView[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same "label" and "ID" keys that getIDFromNet reads; the int is
                    // autoboxed to Integer, which matches the cast there.
                    HashMap hashMap = new HashMap();
                    hashMap.put("label", arrTextView[j].getText().toString());
                    hashMap.put("ID", arrIdList[j]);
                    dataModel().arrayList_selectedSchoolList.add(hashMap);
                    dataModel().selectStep++;
                    // For example, with limit 4, the root plus three picks gives size 4 and the
                    // chain ends; otherwise a fresh instance handles the next step.
                    if (dataModel().arrayList_selectedSchoolList.size() == limit) {
                        // The caller must test for this same result code.
                        setResult(71793186);
                        finish();
                    } else {
                        Intent intent = new Intent(getContext(), Library_SelectSchool.class);
                        intent.putExtra("limit", limit);
                        // FLAG_ACTIVITY_FORWARD_RESULT hands the eventual setResult back to
                        // whoever started the first instance for a result; finish() keeps
                        // instances from piling up on the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_selectschool);
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        // Replies with any other requestStep are ignored.
        if(dataModel().requestStep==0){
            updateNetData(jsonObject.getJSONArray(dataModel().cc_data));
        }
    }

    @Override
    public void onClick(View view) {
        // Any click routed to the activity itself closes this step.
        finish();
    }

    @Override
    protected void barButtonClicked(int intFlag) {

    }
}
