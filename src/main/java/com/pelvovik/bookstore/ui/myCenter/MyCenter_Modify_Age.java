/*
 * Shows the stored age and lets the user replace it from a wheel of the values 1 to 100. A pick is
 * written straight into the shared dataModel().user_age and into the label, and the left icon just
 * closes the page. Nothing else is stored here, so whatever reads the model later sees the latest
 * pick.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Picks the user's age for the profile (MyCenter_Infomation), which reads dataModel().user_age
 * when this page returns and sends it with "完成".
 */
public class MyCenter_Modify_Age extends AbsBaseActivity {
    TextView textView_selectAge;

    @Override
    protected void initComponent() {
        setTop("年龄", 0);
        textView_selectAge = (TextView) view.findViewById(R.id.textView_selectAge);
        // Shows whatever string the model holds, including one the wheel could not produce.
        textView_selectAge.setText(dataModel().user_age);
        view.findViewById(R.id.relativeLayout_selectAge).setOnClickListener(this);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_modify_age);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.relativeLayout_selectAge:
                // The options are the strings "1" to "100": index i holds i + 1, so age "30" sits
                // at index 29.
                String[] ages = new String[100];
                for (int i = 0; i < ages.length; i++) {
                    ages[i] = String.valueOf(i + 1);
                }
                OptionPicker picker = new OptionPicker(this, ages);
                picker.setOffset(2);
                // indexOf compares the stored string exactly. An unset, empty or out-of-range age
                // such as "0" or "120" gives -1, and max turns that into 0, so the wheel starts on
                // "1"; "30" gives 29.
                picker.setSelectedIndex(Math.max(0, Arrays.asList(ages).indexOf(dataModel().user_age)));
                picker.setTextSize(18);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The model changes as soon as a value is picked, so leaving by the left
                        // icon afterwards keeps the new age.
                        dataModel().user_age = item;
                        textView_selectAge.setText(item);
                    }
                });
                picker.show();
                break;
        }
    }

    @Override
    protected void barButtonClicked(int tag) {
    }

    @Override
    public void modelUpdate(JSONObject json) {
    }
}
