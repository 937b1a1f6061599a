/*
 * Collects a ticket holder's avatar, real name, birthday, gender and phone, and binds them to an
 * annual ticket through /app/bindingTicket/v1. initComponent reads the ticket key from the intent;
 * when hasInfo is set, it also prefills the form from /app/getPeopleInfoByTicketId/v1 using
 * entityId. The avatar path comes back from the image selector through onActivityResult with
 * request code 0, and updateSex keeps sex in step with the two gender buttons. actionComplete
 * checks each field in turn before doCommit encodes the avatar and sends the request; on success
 * the activity opens the pay-success screen and closes itself.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.FileOperate;
import com.sl.lib.android.thumb.ImageUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmInfoActivity extends AbsBaseActivity {
    private String key;
    /**
     * Gender code: 1 is male and 2 is female. It starts at 1, so updateSex(1) on a fresh screen
     * leaves the button styles as the layout set them.
     */
    private int sex = 1;
    /**
     * Created on first use and then reused.
     */
    private DatePicker picker;
    /**
     * Set only in onActivityResult; a prefilled headPhoto URL does not set it, so actionComplete
     * still requires a newly picked avatar.
     */
    private String avatarPath;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.text_real_name)
    EditText textRealName;
    @BindView(R.id.btn_select_birthday)
    TextView btnSelectBirthday;
    @BindView(R.id.btn_male)
    Button btnMale;
    @BindView(R.id.btn_female)
    Button btnFemale;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    private boolean hasInfo;
    private int entityId;

    /**
     * Given to ISNav so that the image selector loads its images with Glide.
     */
    ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    @Override
    protected void initComponent() {
        // Registers the Glide loader with the selector before any selectAvatar call can open it.
        ISNav.getInstance().init(loader);
        setTop("完善信息", 0);
        key = getIntent().getStringExtra("key");//用来绑定年票的
        hasInfo = getIntent().getBooleanExtra("hasInfo", false);
        if (hasInfo) {//已录入信息
            // entityId defaults to 0 when the extra is absent.
            entityId = getIntent().getIntExtra("entityId", 0);
            getInfo();
        }
    }

    private void getInfo() {
        params = new MRequestParams();
        params.put("annualTicketEntityId", entityId);

        // pullData passes the whole response object to updateInfo, which reads its data member.
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                updateInfo(data);
            }
        };

        sendRequest("/app/getPeopleInfoByTicketId/v1", params);
    }

    private void updateInfo(JSONObject data) throws JSONException {
        // Each getString or getInt below throws JSONException when its field is absent, which
        // leaves the fields after it unset.
        JSONObject result = data.getJSONObject("data");
        if (result == null) {
            return;
        }
        Glide.with(this).load(result.getString("headPhoto")).into(avatar);
        textRealName.setText(result.getString("realName"));
        btnSelectBirthday.setText(result.getString("birthday"));
        // Goes through updateSex so the button styles follow the stored gender; a value equal to
        // the current sex changes nothing.
        updateSex(result.getInt("gender"));
        editPhone.setText(result.getString("phoneNumber"));


    }

    @Override
    protected void barButtonClicked(int verifyAction) {

    }

    @Override
    public void modelUpdate(JSONObject newModel) throws JSONException {

    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_confirm_info, relativeLayout_base_middle, false);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @OnClick({R.id.avatar, R.id.btn_complete, R.id.btn_female, R.id.btn_male, R.id.btn_select_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avatar://头像
                selectAvatar();
                break;
            case R.id.btn_select_birthday://生日
                selectBirthday();
                break;
            case R.id.btn_male://男
                updateSex(1);
                break;
            case R.id.btn_female://女
                updateSex(2);
                break;
            case R.id.btn_complete://完成
                actionComplete();
                break;
        }
    }

    private void updateSex(int sexCode) {//根据性别码，更新按钮样式
        // Returns early when the code is unchanged, so repeated taps on the already selected
        // button do nothing.
        if (sexCode == sex) {
            return;
        }
        sex = sexCode;
        // Only 2 selects the female style; any other code is styled as male, while sex still keeps
        // the raw code.
        if (sexCode == 2) {
            btnMale.setBackgroundResource(R.drawable.btn_bookstore_unselect);
            btnFemale.setBackgroundResource(R.drawable.btn_bookstore_selected);

            btnFemale.setTextColor(Color.WHITE);
            btnMale.setTextColor(AndroidUtil.getColor(R.color.colorPrimary));
        } else {
            btnMale.setBackgroundResource(R.drawable.btn_bookstore_selected);
            btnFemale.setBackgroundResource(R.drawable.btn_bookstore_unselect);

            btnMale.setTextColor(Color.WHITE);
            btnFemale.setTextColor(AndroidUtil.getColor(R.color.colorPrimary));
        }
    }

    private void selectBirthday() {
        Calendar calendar = Calendar.getInstance();
        if (picker == null) {
            picker = new DatePicker(this);
            // The upper bound is the current year when the picker is first created; because the
            // picker is reused, the range is not refreshed later.
            picker.setRange(1956, calendar.get(Calendar.YEAR));//年份范围
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Writes the date as year-month-day into the text view, and actionComplete
                    // later reads it back as the birthday.
                    btnSelectBirthday.setText(String.format("%s-%s-%s", year, month, day));
                }
            });
        }
        picker.show();
    }

    private void selectAvatar() {
        // A single image is selected and cropped; cropSize asks for a 1:1 crop at 200 by 200.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .title("选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(AndroidUtil.getColor(R.color.bookstore_common_red))
                .cropSize(1, 1, 200, 200)
                .statusBarColor(AndroidUtil.getColor(R.color.colorPrimary))
                .needCrop(true)
                .build();
        // Request code 0 is the code onActivityResult checks to pick up the chosen path.
        ISNav.getInstance().toListActivity(this, config, 0);
    }

    private void actionComplete() {
        // Checks run in form order and stop at the first empty field, so each attempt shows at
        // most one toast.
        if (TextUtils.isEmpty(avatarPath)) {//选择头像
            AndroidUtil.toast(R.string.select_avatar_tip);
            return;
        }

        String realName = textRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {//real name
            AndroidUtil.toast(R.string.name_input_tip);
            return;
        }

        // Not trimmed, unlike the name and phone; its text is set only by the date picker or by
        // updateInfo.
        String birthday = btnSelectBirthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {//select birthday
            AndroidUtil.toast(R.string.birthday_select_tip);
            return;
        }

        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {//phone
            AndroidUtil.toast(R.string.input_phone_tip);
            return;
        }

        doCommit(realName, birthday, phone);
    }

    private void doCommit(String realName, String birthday, String phone) {
        params = new MRequestParams();

        // The key name comes from the data model's cc_userId rather than a literal string.
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put("annualTicketEntitySecretKey", key);

        // If the file cannot be decoded or encoded, the method returns with no request and no
        // message to the user.
        Bitmap bitmap = FileOperate.getBitmapfromFile(avatarPath);
        if (bitmap == null) {
            return;
        }
        // The avatar is sent as a Base64 string of the decoded bitmap.
        String bitmapString = ImageUtils.bitmap2Base64(bitmap);//头像
        if (bitmapString == null) {
            return;
        }
        params.put("headPhoto", bitmapString);
        params.put("realName", realName);
        params.put("birthday", birthday);
        params.put("gender", sex);
        params.put("phoneNumber", phone);
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                AndroidUtil.toast("绑定成功");
                startActivity(new Intent(ConfirmInfoActivity.this.getContext(), Ticket_PaySuccess.class).putExtra("type", 1));//成功
                // setResult comes before finish so that the caller receives this result code.
                setResult(dataModel().arrActivityRequest[12]);
                finish();
            }
        };
        sendRequest("/app/bindingTicket/v1", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the selector's request code 0 is handled. The first path in the result list becomes
        // the avatar, and a cancelled or empty result keeps the previous choice.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null && pathList.size() > 0) {
                    avatarPath = pathList.get(0);
                    Glide.with(this).load(avatarPath).into(avatar);
                }
            }
        }
    }

}
