/*
 * Builds the left-hand category grid: init requests every book type, and the response replaces the
 * default title and label arrays and fills a matching id table. Each group's entries are padded up
 * to a multiple of three. addTextItem then appends a title row per group, plus one three-cell row
 * for every three entries, to the bound content layout, with thin divider views between them.
 * Tapping a cell starts Classify_Detail for a result, passing that cell's label and id.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyLeftFragment extends NetFragment implements IPage, View.OnClickListener {
    NewBaseTabActivity activity;

    /**
     * Defaults only; pullData reallocates both arrays from the response before addTextItem ever
     * reads them.
     */
    String[] arrMainTitle = new String[]{"所属语种", "进口绘本", "中国名家", "国际大师", "国际大奖", "分级年龄", "均衡主题"};
    String[][] arrItemLabel = new String[][]{
            {"中文"},
            {"英文原版"},
            {"几米", "沈石溪", "郑渊洁", "杨红樱"},
            {"AA", "BB", "CC", "DD","EE", "FF", "GG","HH", "II", "JJ","KK"
                    ,"KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK","KK",
            },
            {"信谊儿童图画书奖", "凯特格林威大奖", "丰子恺儿童图画书奖", "日本绘本大奖", "美国凯迪克大奖", "国际安徒生奖"},
            {"10-12岁", "6-9岁", "5-6岁", "4-5岁", "3-4岁", "2-3岁"},
            {"艺术人生", "科普百科", "学习能力", "爱与感恩", "情商教育", "人际关系", "性格培养", "生活习惯", "生活习惯"}
    };
    /**
     * Parallel to arrItemLabel, one id per label; stays null until the response arrives, and
     * padding cells get 999.
     */
    int[][] arrItemId;


    View view;
    @BindView(R.id.linearLayout_classifyLeft_content)
    LinearLayout linearLayout_classifyLeft_content;

    @Override
    protected void init() {
        activity = (NewBaseTabActivity) getActivity();
        getAllBookType();
    }

    /**
     * Assigns the inherited callBack, whose pullData parses the reply and builds the views, then
     * sends the request with empty params.
     */
    public void getAllBookType() {
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                JSONArray arrMainData = jsonObject.getJSONArray(dataModel().cc_data);
                arrMainTitle = new String[arrMainData.length()];
                arrItemLabel = new String[arrMainData.length()][];
                arrItemId = new int[arrMainData.length()][];
                for (int i = 0; i < arrMainData.length(); i++) {
                    JSONObject jsonObjectItem = arrMainData.getJSONObject(i);
                    arrMainTitle[i] = jsonObjectItem.getString(dataModel().cc_bookTypeName);
                    JSONArray arrAllData = jsonObjectItem.getJSONArray(dataModel().cc_bookType);

                    //设置每一组数据最后一个数要是3的整数倍
                    int arrAllLength = arrAllData.length();
                    // Rounds the group size up to the next multiple of three so every row is full:
                    // 4 entries gives (4/3+1)*3 = 6, while 6 or 0 entries stay as they are.
                    if (arrAllData.length() % 3 > 0) {
                        arrAllLength = (arrAllData.length() / 3 + 1) * 3;
                    }

                    arrItemLabel[i] = new String[arrAllLength];
                    arrItemId[i] = new int[arrAllLength];

                    // Positions past the real data are padding, with an empty label and id 999;
                    // addTextItem hides those cells.
                    for (int j = 0; j < arrAllLength; j++) {
                        if (j < arrAllData.length()) {
                            arrItemLabel[i][j] = arrAllData.getJSONObject(j).getString(dataModel().cc_bName);
                            arrItemId[i][j] = arrAllData.getJSONObject(j).getInt(dataModel().cc_bId);
                        } else {
                            arrItemLabel[i][j] = "";
                            arrItemId[i][j] = 999;
                        }
                    }
                }
                // Views are appended to the content layout and never removed here, so each
                // response adds another full set.
                addTextItem();
            }
        };
        sendRequest("/app/getAllBookType/v1", new MRequestParams());
    }

    private void addTextItem() {
        //分割线
        LinearLayout.LayoutParams para_v = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        LinearLayout.LayoutParams para_h = new LinearLayout.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);

        // Incremented before it is compared, so the test passes at every row start and a
        // horizontal divider precedes each row, including the first.
        int oldIndex = -1;
        LinearLayout linearLayout_item = null;

        // One params object is shared by all title views; topMargin is set to the same 10dp on
        // every pass.
        LinearLayout.LayoutParams paraTextView_main = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(40));
        ViewGroup.LayoutParams paraLinearLayout_item = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(40));
        // Equal weight 1 on every cell, so the three cells of a row end up the same width despite
        // MATCH_PARENT.
        LinearLayout.LayoutParams paraTextView_item = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        for (int i = 0; i < arrMainTitle.length; i++) {
            //添加大标题
            TextView textView_main = getTextView(arrMainTitle[i], Gravity.CENTER_VERTICAL);
            textView_main.setPaddingRelative(AndroidUtil.dip2px(15), 0, 0, 0);
            paraTextView_main.topMargin = AndroidUtil.dip2px(10);
            linearLayout_classifyLeft_content.addView(textView_main, paraTextView_main);

            //添加选项
            TextView[] textViews_item = new TextView[arrItemLabel[i].length];
            for (int j = 0; j < arrItemLabel[i].length; j++) {
                // Every third item starts a new horizontal row; linearLayout_item stays pointed at
                // it for the next two cells.
                if (j % 3 == 0) {
                    //分割线
                    if (++oldIndex > -1) {
                        ImageView imageView_v = new ImageView(activity);
                        linearLayout_classifyLeft_content.addView(imageView_v, para_v);
                    }

                    linearLayout_item = new LinearLayout(activity);
                    linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout_classifyLeft_content.addView(linearLayout_item, paraLinearLayout_item);
                }

                textViews_item[j] = getTextView(arrItemLabel[i][j], Gravity.CENTER);

                // Empty labels (the padding) are INVISIBLE rather than GONE, so they keep their
                // slot and the last row stays aligned to three columns.
                if (TextUtils.isEmpty(arrItemLabel[i][j])) {
                    textViews_item[j].setVisibility(View.INVISIBLE);
                }
                linearLayout_item.addView(textViews_item[j], paraTextView_item);
                // Copies of the loop indices so the anonymous listener can read this cell's label
                // and id when it is clicked.
                final int finalI = i;
                final int finalJ = j;
                textViews_item[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //  跳转到分类详情页面
                        Intent intent = new Intent(activity, Classify_Detail.class);
                        intent.putExtra("label", arrItemLabel[finalI][finalJ]);
                        intent.putExtra("bookTypeId", arrItemId[finalI][finalJ]);
                        // Started from the activity, so the result goes to the activity, using
                        // request code arrActivityRequest[7] from the shared DataModel.
                        activity.startActivityForResult(intent, dataModel().arrActivityRequest[7]);
                    }
                });

                //分割线
                if (j % 3 != 2) {
                    ImageView imageView_h = new ImageView(activity);
                    linearLayout_item.addView(imageView_h, para_h);
                }
            }
        }
    }

    /**
     * Shared builder for title and item cells: white background, #333333 text, 12dip text size,
     * with the gravity chosen by the caller.
     */
    private TextView getTextView(String text, int gravity) {
        TextView textView = new TextView(activity);
        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return textView;
    }

    @Override
    public DataModel dataModel() {
        // Returns the process-wide DataModel singleton, which supplies the JSON key names and
        // request codes.
        return DataModel.getInstance();
    }

    @Override
    public View myself() {
        return view;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.classify_left;
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showPopUpWindow(View v) {
    }

}
