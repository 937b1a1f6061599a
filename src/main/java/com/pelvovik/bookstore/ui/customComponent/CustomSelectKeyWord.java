/*
 * Vertical filter panel showing one horizontally scrolling row of label buttons per category,
 * which reports the label the user picks. When a JSON array is given, resetData replaces the
 * built-in label table with one row per array element; each row starts with the same fixed first
 * label, followed by the names from that element's type list. addTextView then turns the table
 * into rows, styles the first label of each row as selected, and keeps a per-row selected view
 * that the click handlers swap before calling the listener with row and column. With a null array
 * no rows are built.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.INet;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomSelectKeyWord extends LinearLayout implements INet {
    String[][] arrLabel = new String[][]{
            {"全部", "绘本", "桥梁书", "文字书", "其他"},
            {"全部", "英文原版"},
            {"全部", "2-3岁", "3-4岁", "4-5岁", "5-6岁", "6-9岁", "10-12岁"},
            {"全部", "男", "女"},
            {"全部", "中文", "英文", "中英文"},
            {"全部", "生活习惯", "性格培养", "人际关系", "情商教育", "爱与感恩", "学习能力", "科普百科", "艺术人文"}};
    int[] arrOldSelected;
    ISelect iSelect;
    /**
     * For each row, the TextView currently styled as selected; the click handler restyles this one
     * before highlighting the new one.
     */
    TextView[] arrOldTextView;
    /**
     * Weight 1 on each row makes the rows share the panel's height equally; params_1 gives every
     * label a fixed 60 by 30 dp box.
     */
    LayoutParams params_0 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    LayoutParams params_1 = new LayoutParams(AndroidUtil.dip2px(60), AndroidUtil.dip2px(30));
    ViewGroup.LayoutParams params_2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    JSONArray array;

    /**
     * The panel is built straight from array. A JSONException is caught and printed, and then no
     * rows are added, because addTextView runs only after every row has been read.
     */
    public CustomSelectKeyWord(Context context, JSONArray array) {
        super(context);
        this.array = array;
        init();
        try {
            resetData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(ISelect iSelect) {
        this.iSelect = iSelect;
    }

    /**
     * Row i gets one slot more than element i's type list, and the extra slot at index 0 holds the
     * fixed first label. For example, an element whose list holds two objects named A and B gives
     * the row {first label, A, B}, of length 3. The key names come from the shared DataModel.
     */
    private void resetData() throws JSONException {
        if (array != null) {
            arrLabel=new String[array.length()][];
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject, getJSONArray and getString throw if an element, its list or a
                // name is missing, which ends the whole rebuild.
                JSONArray childArray = array.getJSONObject(i).getJSONArray(dataModel().cc_bookType);
                arrLabel[i] = new String[childArray.length()+1];
                arrLabel[i][0] = "全部";
                for (int j = 0; j < childArray.length(); j++) {
                    arrLabel[i][j + 1] = childArray.getJSONObject(j).getString(dataModel().cc_bName);
                }
            }
            addTextView();
        }
    }

    private void init() {
        setBackgroundColor(getResources().getColor(R.color.bookstore_common_gray));
        setOrientation(LinearLayout.VERTICAL);
    }

    private void addTextView() {
        arrOldSelected = new int[arrLabel.length];
        arrOldTextView = new TextView[arrLabel.length];
        for (int i = 0; i < arrLabel.length; i++) {
            arrOldSelected[i] = 0;
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.setHorizontalScrollBarEnabled(false);
            addView(scrollView, params_0);
            scrollView.addView(linearLayout);
            for (int j = 0; j < arrLabel[i].length; j++) {
                // getTextView styles column 0 as selected, which matches storing that view as the
                // row's current selection just below.
                TextView finalTextView = getTextView(arrLabel[i][j], j);
                if (j == 0) {
                    arrOldTextView[i] = finalTextView;
                }
                // The same params_1 object is reused for every label, so all labels get the same 2
                // dp margins.
                params_1.bottomMargin=params_1.topMargin=params_1.leftMargin=params_1.rightMargin=AndroidUtil.dip2px(2);
                linearLayout.addView(finalTextView, params_1);
                // Copies the loop indexes into effectively final locals for the anonymous
                // listener.
                int finalI = i;
                int finalJ = j;
                finalTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unstyles the row's previous selection before styling the tapped label,
                        // so exactly one label per row looks selected. Tapping the label that is
                        // already selected unstyles it and then restyles it, so it stays selected.
                        arrOldTextView[finalI].setBackground(getResources().getDrawable(R.drawable.shape_searchbook_unselected));
                        arrOldTextView[finalI].setTextColor(getResources().getColor(R.color.bookstore_common_red));
                        finalTextView.setBackground(getResources().getDrawable(R.drawable.shape_searchbook_selected));
                        finalTextView.setTextColor(Color.WHITE);
                        arrOldTextView[finalI] = finalTextView;
                        // Passes the view, the row index and the column index; column 0 is the
                        // fixed first label, so names from the data start at column 1.
                        iSelect.onItemClick(finalTextView, finalI, finalJ);
                    }
                });
            }
        }
    }

    /**
     * i is the column index and is only compared with 0, to choose the selected or the unselected
     * style.
     */
    private TextView getTextView(String str, int i) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(i == 0 ? Color.WHITE : getResources().getColor(R.color.bookstore_common_red));
        textView.setBackground(i == 0 ? getResources().getDrawable(R.drawable.shape_searchbook_selected) : getResources().getDrawable(R.drawable.shape_searchbook_unselected));
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        return textView;
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject array) throws JSONException {

    }
}
