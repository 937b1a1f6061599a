/*
 * Gender picker screen. The current value is shown from dataModel().user_sex, a wheel-style
 * OptionPicker replaces the shown label, and tapping the top-right label writes the choice back to
 * the data model and closes. Values are mapped between the codes "1" and "2" and the two option
 * labels.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONObject;

public class MyCenter_Modify_Sex extends AbsBaseActivity {

    @BindView(R.id.relativeLayout_selectSex)
    RelativeLayout relativeLayout_selectSex;
    @BindView(R.id.textView_selectSex)
    TextView textView_selectSex;

    @Override
    protected void initComponent() {
        setTop("性别", 2);
       // Only "1" maps to the first label; every other code, including "2", shows the second.
       textView_selectSex.setText(dataModel().user_sex.equals("1")?"男":"女");
        relativeLayout_selectSex.setOnClickListener(this);

    }
    @Override
    protected void addChildView() {relativeLayout_base_middle.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));}
    @Override
    protected View initContainerView() {return getViewFromLayout(R.layout.mycenter_modify_sex);}
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.relativeLayout_selectSex:
                selectSex();
                break;
            case R.id.textView_label_topRight:
                // Maps back by label: the first label gives "1", anything else gives "2". Only the
                // local model changes here; no request is sent from this screen.
                dataModel().user_sex = textView_selectSex.getText().toString().equals("男")?"1":"2";
                finish();
                break;
        }
    }
    private void selectSex(){
         OptionPicker picker = new OptionPicker(this, new String[]{"男", "女"});
                // The picker always opens on the first option, not on the currently shown value.
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(18);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Only the label changes; nothing is saved until the top-right tap.
                        textView_selectSex.setText(item);
                    }
                });
                picker.show();
    }
    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    public void modelUpdate(JSONObject json) {

    }
}
