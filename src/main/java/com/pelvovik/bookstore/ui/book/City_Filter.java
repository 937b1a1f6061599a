/*
 * Lets the user pick a city or area from a server list sorted by the pinyin of each name. On start
 * it requests data by one of two routes, chosen by bottomTabIndex; either way the returned array
 * reaches updateList. updateList builds SortModel entries through filledData, sorts them and
 * installs a fresh SortAdapter. The SideBar jumps the list to a letter, and the ClearEditText
 * narrows it through filterData. A tap stores the chosen name and id in the shared data model and
 * finishes with result code 111.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.CharacterParser;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.ClearEditText;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.PinyinComparator;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.SideBar;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.SortAdapter;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市选择
 */
public class City_Filter extends AbsBaseActivity {
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.country_lvcountry)
    ListView sortListView;
    @BindView(R.id.filter_edit)
    ClearEditText mClearEditText;

    SortAdapter adapter;
    CharacterParser characterParser;   //  汉字转换成拼音的类
    /**
     * Null until the first response is handled; filterData treats null as nothing to filter.
     */
    List<SortModel> SourceDateList;   //  根据拼音来排列ListView里面的数据类

    PinyinComparator pinyinComparator;
    int[] arrAreaId;

    @Override
    protected void initComponent() {
        setTop("\u57ce\u5e02\u9009\u62e9", 0);

        // Tab 0 uses getUsableArea and any other tab fetches areas together with a ticket id; the
        // same tab test later decides which data-model fields a tap writes.
        if (dataModel().bottomTabIndex == 0) {
            getUsableArea();
        } else {
            getAreaAndTicketId();
        }
        sideBar.setTextView(dialog);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // 该字母首次出现的位置
                        if (adapter == null) {
                            // Letters touched before the list has loaded are ignored.
                            return;
                        }
                        int position = adapter.getPositionForSection(s.charAt(0));
                        // A result of -1 is treated as no matching row, leaving the list where it
                        // is.
                        if (position != -1) {
                            sortListView.setSelection(position);
                        }
                    }
                });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter, so position refers to the list currently
                // shown, which may be filtered. Tab 0 updates the book-side city fields and other
                // tabs update the child-side ones.
                if (dataModel().bottomTabIndex == 0) {
                    dataModel().cityName_book = ((SortModel) adapter.getItem(position)).getName();
                    dataModel().area_Id_bookStore = ((SortModel) adapter.getItem(position)).getId();
                } else {
                    dataModel().cityName_child = ((SortModel) adapter.getItem(position)).getName();
                    dataModel().area_Id_child = ((SortModel) adapter.getItem(position)).getId();
                }
                // 列表已按拼音排序或过滤，id 取自被点击的条目
                setResult(111, new Intent().
                        putExtra(dataModel().cc_areaId, ((SortModel) adapter.getItem(position)).getId()));
                finish();
            }
        });
        //根据输入框输入值的改变来过滤搜索

        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getAreaAndTicketId() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject response) throws JSONException {
                // The area id and annual ticket id come only from the first element of the data
                // array; an empty array makes getJSONObject(0) throw JSONException before
                // updateList runs.
                dataModel().area_Id_child = response.getJSONArray(dataModel().cc_data).getJSONObject(0).getInt(dataModel().cc_areaId);
                dataModel().annualTicketId = response.getJSONArray(dataModel().cc_data).getJSONObject(0).getInt(dataModel().cc_annualTicketId);
                JSONArray ja = response.getJSONArray(dataModel().cc_data);
                updateList(ja);
            }
        };
        sendRequest("/app/getAreaAndTicketId/v1");
    }

    /**
     * Pairs names with ids by index, so ids must be at least as long as names. Each sort letter is
     * the upper-cased first character of the pinyin when it is A to Z, otherwise '#'. For
     * instance, pinyin beginning with 'x' gives 'X', and pinyin beginning with a digit gives '#'.
     */
    private List<SortModel> filledData(String[] date, int[] ids) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            sortModel.setId(ids[i]);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    private void filterData(String filterStr) {
        // The text watcher can fire before any data has loaded, so this returns while there is no
        // list or adapter yet.
        if (SourceDateList == null || adapter == null) {
            return;
        }
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query restores the full list by reusing the source list itself, not a copy.
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // A name is kept if the query occurs anywhere in it, or if its pinyin starts with
                // the query, so either characters or pinyin letters can be typed.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter receives the sorted subset in place of what it showed before.
        adapter.updateListView(filterDateList);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.city_filter);
    }

    @Override
    public void modelUpdate(JSONObject jo) throws JSONException {
        // Hands the data array to the same path used by the ticket-id request.
        JSONArray ja = jo.getJSONArray(dataModel().cc_data);
        updateList(ja);
    }

    /**
     * Reads names and ids into two parallel arrays with matching indexes. It then replaces
     * SourceDateList and the adapter, so each call shows the full sorted list regardless of
     * earlier filtering.
     */
    private void updateList(JSONArray ja) throws JSONException {
        String[] dateStr = new String[ja.length()];
        arrAreaId = new int[ja.length()];
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.getJSONObject(i);
            dateStr[i] = jo.getString(dataModel().cc_areaName);
            arrAreaId[i] = jo.getInt(dataModel().cc_areaId);
        }
        SourceDateList = filledData(dateStr, arrAreaId);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(this, SourceDateList);
        sortListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Every click delivered to this listener closes the screen without setting a result.
        this.finish();
    }

    @Override
    protected void barButtonClicked(int index) {

    }
}
