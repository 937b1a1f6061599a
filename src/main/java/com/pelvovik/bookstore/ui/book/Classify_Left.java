/*
 * Builds a scrolling list of book categories: a title for each top-level group, then its
 * sub-categories three to a row, each opening Classify_Detail for that sub-category. The
 * constructor inflates the classify_left layout, binds the content container and asks the activity
 * for all book types. modelUpdate parses that reply into the title, label and id arrays, pads each
 * group to a multiple of three, and calls addTextItem to create the views. myself hands the
 * inflated root to the host.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Classify_Left implements IPage, View.OnClickListener {
    /**
     * Host activity: used to create views, send the type request and start Classify_Detail.
     */
    AbsBaseActivity activity;
    View v;
    @BindView(R.id.linearLayout_classifyLeft_content)LinearLayout linearLayout_classifyLeft_content;

    public Classify_Left(AbsBaseActivity activity){
        this.activity=activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        v = inflater.inflate(R.layout.classify_left,null);
        ButterKnife.bind(this,v);
        // No items are added to the container until modelUpdate handles the reply to this request.
        activity.getAllBookType();

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        // Each data entry is one group with its name and its array of sub-types; all three arrays
        // are rebuilt to the reply's length, replacing the starting values.
        JSONArray jsonArray=jsonObject.getJSONArray(dataModel().cc_data);

        arrMainTitle=new String[jsonArray.length()];
        arrItemLabel=new String[jsonArray.length()][];
        arrItemId=new int[jsonArray.length()][];
        for (int i=0;i<jsonArray.length();i++){
            JSONObject obj=jsonArray.getJSONObject(i);
            arrMainTitle[i]=obj.getString(dataModel().cc_bookTypeName);
            JSONArray subArray=obj.getJSONArray(dataModel().cc_bookType);
            //计算下一级的条目数量，如果是3的倍数，则就是当前的本数，否则补足到3的倍数
            int grid=subArray.length()%3;
            if (grid>0){
                grid=(subArray.length()/3+1)*3;//比如5，就是6了
            }else{
                grid=subArray.length();//如果已经是3的倍数了，就不需要
            }
            arrItemLabel[i]=new String[grid];
            arrItemId[i]=new int[grid];
            //生成相应个数的数组
            for (int j=0;j<grid;j++){
                if (j<subArray.length()){
                    arrItemLabel[i][j]=subArray.getJSONObject(j).getString(dataModel().cc_bName);
                    arrItemId[i][j]=subArray.getJSONObject(j).getInt(dataModel().cc_bId);
                }else{
                    // Padding cell: an empty label and id 999; addTextItem hides any cell whose
                    // label is empty.
                    arrItemLabel[i][j]="";
                    arrItemId[i][j]=999;
                }
            }
        }
        addTextItem();
    }

    @Override
    public void showPopUpWindow(View v) {

    }

    @Override
    public View myself() {
        return v;
    }

    /**
     * Sub-category ids, in the same shape as arrItemLabel; the tapped cell's id is sent to
     * Classify_Detail.
     */
    int[][] arrItemId;

    /**
     * Starting values; modelUpdate overwrites arrMainTitle and arrItemLabel before it calls
     * addTextItem.
     */
    String[] arrMainTitle={"所属语种","进口绘本","中国名家","国际大师","国际大奖","分级年龄","均衡主题"};
    String[][] arrItemLabel={
                            {"中文"},
                            {"英文原版"},
                            {"几米","沈石溪","郑渊洁","杨红樱"},
                            {"AA","BB","CC","DD","EE","FF","GG","HH","II","JJ",
                                    "KK","KK","KK","KK","KK","KK","KK","KK","KK","KK",
                                    "KK","KK","KK","KK","KK","KK","KK","KK","KK"},
                            {"信谊儿童图画书奖","凯特格林威大奖","丰子恺儿童图画书奖","日本绘本大奖","美国凯迪克大奖","国际安徒生奖"},
                            {"10-12岁","6-9岁","5-6岁","4-5岁","3-4岁","2-3岁"},
                            {"艺术人生","科普百科","学习能力","爱与感恩","情商教育","人际关系","性格培养","生活习惯","生活习惯"}
                        };

    private void addTextItem(){
        // Divider: full width, 3 px high, placed before each row of cells.
        LinearLayout.LayoutParams linearLayout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,3);//分隔条用
        // Spacer: 3 px wide, placed between the cells of a row.
        LinearLayout.LayoutParams linearLayout_params3=new LinearLayout.LayoutParams(3, ViewGroup.LayoutParams.MATCH_PARENT);//空白分隔List里的项目
        // Title height is 40 dp; this same params object gets a 10 dp top margin inside the loop.
        LinearLayout.LayoutParams linearLayout_vertical=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(40));
        ViewGroup.LayoutParams linearLayout_params2=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(40));

        LinearLayout linearLayout=null;
        TextView[] textViews;
        // Weight 1 on every cell, so the cells of a row share its width equally.
        LinearLayout.LayoutParams linearLayout_params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,1.f);
        //标题TextView

        int j=-1;//记录读取到了第几行
        // For each group, adds a title TextView and then lays out its labels three per horizontal
        // row; j counts rows across all groups, not only the current one.
        for (int a=0;a<arrMainTitle.length;a++){
            final TextView textView=getTextView(arrMainTitle[a],16);
            textView.setPaddingRelative(AndroidUtil.dip2px(15),0,0,0);
            linearLayout_vertical.topMargin=AndroidUtil.dip2px(10);
            linearLayout_classifyLeft_content.addView(textView,linearLayout_vertical);
            textViews=new TextView[arrItemLabel[a].length];
            //添加分类项目

            for (int b=0;b<arrItemLabel[a].length;b++){
                // A new row starts at every third label; because modelUpdate pads groups to
                // multiples of three, each row built from a reply gets three cells.
                if (b%3==0){
                    j++;
                    // j has just been raised from at least -1, so this test holds every time and a
                    // divider comes before every row, the first one included.
                    if (j>-1){//每一行前加一条分隔条
                        ImageView splitView=new ImageView(activity);
                        linearLayout_classifyLeft_content.addView(splitView,linearLayout_params);
                    }
                    linearLayout=new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout_classifyLeft_content.addView(linearLayout,linearLayout_params2);
                }
                    textViews[b]=getTextView(arrItemLabel[a][b],17);
                    //内容为空的话，就把TextView隐藏了，空白的区域也不会有点击事件
                    if (TextUtils.isEmpty(arrItemLabel[a][b])){
                        // INVISIBLE rather than GONE keeps the padding cell's width, so the row
                        // stays three cells wide.
                        textViews[b].setVisibility(View.INVISIBLE);
                    }
                    linearLayout.addView(textViews[b],linearLayout_params1);
                    // Copies for the click listener, which reads both arrays at tap time.
                    final int finalA = a;
                    final int finalB = b;
                    textViews[b].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(activity,Classify_Detail.class);
                            intent.putExtra("label",arrItemLabel[finalA][finalB]);
                            intent.putExtra("bookTypeId",arrItemId[finalA][finalB]);
                            activity.startActivityForResult(intent,dataModel().arrActivityRequest[7]);
                        }
                    });
                //表里加入占位用的View，为足行项目，适配的时候用
                if (b!=j*3+2)
                    linearLayout.addView(new ImageView(activity),linearLayout_params3);
            }
        }
    }

    /**
     * Builds a cell or title view with a white background, dark text and a 10 dip text size; the
     * second argument goes straight to setGravity.
     */
    private TextView getTextView(String label,int gravity){
        TextView textView;
        textView=new TextView(activity);
        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setGravity(gravity);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        return textView;
    }

}
