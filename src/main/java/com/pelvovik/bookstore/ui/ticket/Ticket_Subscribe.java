/*
 * Runs a screen for booking a visit to a stadium: initComponent shows the stadium name passed in
 * the intent, builds the date picker, wires the click handlers and fetches the user's appointment
 * users into arrayList. Picking a date fills createTime. The add-person dialog toggles isChecked
 * on the shared SubscribeModel entries, and its complete button joins the checked entries'
 * annualTicketEntityId values into ticketIds and redraws the summary list. The submit button
 * checks both strings and then posts them with the stadium and user ids; a successful response
 * closes the activity.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.SubscribeModel;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.App;
import com.sl.lib.android.Activity.MyProgress;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_Subscribe extends AbsBaseActivity {

    /**
     * Built once in initTimePicker and reused each time the time row is tapped.
     */
    DatePicker picker;
    /**
     * An empty string means "not chosen yet"; onClick and updateButtonState both test for
     * emptiness rather than null.
     */
    String createTime = "", ticketIds = "";
    /**
     * Holds the dialog from the latest selectPerson call so the complete handler can dismiss it.
     */
    MyProgress myProgress;
    @BindView(R.id.textView_ticketSubscribe_name)
    TextView textView_ticketSubscribe_name;
    @BindView(R.id.textView_ticketSubscribe_time)
    TextView textView_ticketSubscribe_time;
    @BindView(R.id.button_ticketSubscribe)
    Button button_ticketSubscribe;
    @BindView(R.id.linearLayout_ticketSubscribe_selectTime)
    LinearLayout linearLayout_ticketSubscribe_selectTime;
    @BindView(R.id.relativeLayout_ticketSubscribe_addPerson)
    RelativeLayout relativeLayout_ticketSubscribe_addPerson;
    @BindView(R.id.imageView_ticketSubscribe_addPerson)
    ImageView imageView_ticketSubscribe_addPerson;
    @BindView(R.id.textView_ticketSubscribe_addPerson)
    TextView textView_ticketSubscribe_addPerson;
    @BindView(R.id.linearLayout_ticketSubscribe_ticketIdList)
    LinearLayout linearLayout_ticketSubscribe_ticketIdList;
    /**
     * Filled from the server response; the isChecked flags stay on these models, so reopening the
     * dialog shows the earlier selection.
     */
    ArrayList<SubscribeModel> arrayList = new ArrayList<>();

    @Override
    protected void initComponent() {
        setTop("在线预约", 0);
        // Runs before the click listeners are attached, so picker is non-null by the time the time
        // row can be tapped.
        initTimePicker();
        linearLayout_ticketSubscribe_selectTime.setOnClickListener(this);
        button_ticketSubscribe.setOnClickListener(this);
        relativeLayout_ticketSubscribe_addPerson.setOnClickListener(this);
        textView_ticketSubscribe_name.setText(getIntent().getStringExtra(dataModel().cc_stadiumName));
        // Sent once per initComponent; until its response arrives arrayList is empty, and a dialog
        // opened in that gap has no rows.
        getAppointmentUsers();
    }

    private void getAppointmentUsers() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject jo) throws JSONException {
                // Cleared first so a repeated response replaces the list instead of appending
                // duplicates.
                arrayList.clear();
                JSONArray jsonArray = jo.getJSONArray(dataModel().cc_data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    SubscribeModel subscribeModel = new SubscribeModel(jsonArray.getJSONObject(i));
                    arrayList.add(subscribeModel);
                }
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        sendRequest("/app/getAppointmentUsers/v1", params);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.ticket_subscribe);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_ticketSubscribe_selectTime:
                picker.show();
                break;
            case R.id.relativeLayout_ticketSubscribe_addPerson:
                selectPerson();
                break;
            case R.id.button_ticketSubscribe:
                // Date is checked before people, so with both missing only the date toast appears.
                if (TextUtils.isEmpty(createTime)) {
                    AndroidUtil.showToast("请选择预约时间");
                } else if (TextUtils.isEmpty(ticketIds)) {
                    AndroidUtil.showToast("请添加预约人");
                } else {
                    stadiumAppointment();
                }
                break;
            case R.id.imageView_icon_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only ever switches to the active background once both values are set; it never restores the
     * earlier look.
     */
    private void updateButtonState() {
        if (!TextUtils.isEmpty(createTime) && !TextUtils.isEmpty(ticketIds)) {
            button_ticketSubscribe.setBackground(getResources().getDrawable(R.drawable.btn_bookstore_common));
        }
    }

    @Override
    public void modelUpdate(JSONObject resulte) throws JSONException {

    }

    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        picker = new DatePicker(this);
        // Selectable years run from the current year up to 2100.
        picker.setRange(calendar.get(Calendar.YEAR), 2100);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's year, month and day strings are joined with hyphens exactly as
                // returned, so any zero-padding comes from the picker.
                createTime = year + "-" + month + "-" + day;
                textView_ticketSubscribe_time.setText(createTime);
                updateButtonState();
            }
        });
    }

    private void selectPerson() {
        // A fresh dialog view is inflated on every call, and its rows are rebuilt from arrayList
        // below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_addperson, null);
        myProgress = MyProgress.createDialog(getContext(), true, view, App.getWidth(), 80);
        myProgress.show();
        view.findViewById(R.id.textView_addPerson_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt from scratch on each complete; checked ids 3 and 7 give "3,7", with a
                // comma added only after the first id.
                ticketIds = "";
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).isChecked) {
                        if (!TextUtils.isEmpty(ticketIds)) {
                            ticketIds += ",";
                        }
                        ticketIds += arrayList.get(i).annualTicketEntityId;
                    }
                }
                // If nothing is checked the dialog stays open and ticketIds stays empty.
                if (TextUtils.isEmpty(ticketIds)) {
                    AndroidUtil.showToast("请选择预约人");
                } else {
                    imageView_ticketSubscribe_addPerson.setVisibility(View.GONE);
                    textView_ticketSubscribe_addPerson.setText("修改预约人");
                    updateButtonState();
                    addPersonInformation();

                    // Dismissed only on a non-empty selection, after the summary list has been
                    // redrawn.
                    myProgress.dismiss();
                }
            }
        });
        LinearLayout linearLayout = view.findViewById(R.id.linearLayout_addPersonContent);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(50));
        // One row per user; the icon reflects the model's current isChecked state.
        for (int i = 0; i < arrayList.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_addperson, null);
            linearLayout.addView(itemView, layoutParams);
            final SubscribeModel finalModel = arrayList.get(i);
            final ImageView imageView_addPerson_checkBox = itemView.findViewById(R.id.imageView_addPerson_checkBox);
            imageView_addPerson_checkBox.setImageResource(finalModel.isChecked ? R.mipmap.icon_address_selected : R.mipmap.icon_defaultbaby);
            TextView textView_addPerson_name = itemView.findViewById(R.id.textView_addPerson_name);
            textView_addPerson_name.setText(finalModel.realName);
            TextView textView_addPerson_code = itemView.findViewById(R.id.textView_addPerson_code);
            textView_addPerson_code.setText("亲子编码:" + finalModel.annualTicketEntityCode);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon is chosen from the state before the flip, so it ends up showing the
                    // new state; the shared model is changed at once.
                    imageView_addPerson_checkBox.setImageResource(finalModel.isChecked ? R.mipmap.icon_defaultbaby : R.mipmap.icon_address_selected);
                    imageView_addPerson_checkBox.setScaleType(ImageView.ScaleType.CENTER);
                    finalModel.isChecked = !finalModel.isChecked;
                }
            });
        }
    }

    private void addPersonInformation() {
        // Old summary rows are removed so that changing the selection does not stack duplicates.
        linearLayout_ticketSubscribe_ticketIdList.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(50));
        for (int i = 0; i < arrayList.size(); i++) {
            SubscribeModel model = arrayList.get(i);
            if (!model.isChecked) {
                continue;
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_addperson, null);
            ImageView imageView_addPerson_checkBox = view.findViewById(R.id.imageView_addPerson_checkBox);
            // The checkbox is hidden because the summary rows only display the selection.
            imageView_addPerson_checkBox.setVisibility(View.GONE);
            linearLayout_ticketSubscribe_ticketIdList.addView(view, layoutParams);
            TextView textView_addPerson_name = view.findViewById(R.id.textView_addPerson_name);
            textView_addPerson_name.setText(model.realName);
            TextView textView_addPerson_code = view.findViewById(R.id.textView_addPerson_code);
            textView_addPerson_code.setText("亲子编码:" + model.annualTicketEntityCode);
        }
    }

    private void stadiumAppointment() {
        callBack = new JsonCallBack(getContext()) {
            @Override
            protected void pullData(JSONObject jo) throws JSONException {
                // Any successful response closes the screen; the response body is not read.
                finish();
            }
        };
        params = new MRequestParams();
        // Falls back to -1 when the intent carries no stadium id.
        params.put(dataModel().cc_stadiumId, getIntent().getIntExtra(dataModel().cc_stadiumId, -1));
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_createTime, createTime);
        params.put(dataModel().cc_ticketIds, ticketIds);
        sendRequest("/app/stadiumAppointment/v1", params);
    }

}
