/*
 * Screen for adding a new child record or editing an existing one: it collects a photo, a name, a
 * birth date, the child's sex, a school and class, the relation to the child and a parent phone
 * number, and sends them as eight request parameters. An intent extra holding the child id chooses
 * the mode. With an id, it first requests the child's details, and resetBabyInformation fills the
 * form from the reply. Field values collect in arrObjects, whose slot order must match the key
 * array in saveData. Server replies arrive in modelUpdate, which branches on the data model's
 * requestStep; each request sets that value just before it is sent.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.data.FileOperate;
import com.sl.lib.android.thumb.ImageUtils;
import com.sl.lib.android.view.CircularImage;
import com.socks.library.KLog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Library_AddBaby extends AbsBaseActivity {
    //头像
    @BindView(R.id.circularImage_addBaby)
    CircularImage circularImage_addBaby;
    //姓名
    @BindView(R.id.editText_addBaby_0)
    EditText editText_addBaby_0;
    //出生日期
    @BindView(R.id.linearLayout_addBaby_1)
    LinearLayout linearLayout_addBaby_1;
    @BindView(R.id.textView_addBaby_1)
    TextView textView_addBaby_1;
    //性别
    @BindView(R.id.button_addBaby_boy)
    Button button_addBaby_boy;
    @BindView(R.id.button_addBaby_girl)
    Button button_addBaby_girl;
    //所属学校
    @BindView(R.id.linearLayout_addBaby_3)
    LinearLayout linearLayout_addBaby_3;
    @BindView(R.id.textView_addBaby_2)
    TextView textView_addBaby_2;
    //所属班级
    @BindView(R.id.linearLayout_addBaby_4)
    LinearLayout linearLayout_addBaby_4;
    @BindView(R.id.textView_addBaby_3)
    TextView textView_addBaby_3;
    //与宝宝关系
    @BindView(R.id.linearLayout_addBaby_6)
    LinearLayout linearLayout_addBaby_6;
    @BindView(R.id.textView_addBaby_4)
    TextView textView_addBaby_4;
    //家长手机
    @BindView(R.id.editText_addBaby_5)
    EditText editText_addBaby_5;
    //保存按钮
    @BindView(R.id.button_addBaby_save)
    Button button_addBaby_save;
    //选择时间
    private DatePicker picker;

    //宝宝id
    int babyId = -1;
    /**
     * Holds the sex toggle state. An even value (2) means boy and an odd value (1) means girl.
     * saveData turns this into gender 1 for boy and 2 for girl, so the default of 1 submits girl
     * unless the boy button is tapped.
     */
    int babySex = 1;
    //接口特殊参数
    Object arrObjects[] = new Object[8];

    //初始化界面组件
    protected void initComponent() {
        setTop("添加宝宝", 0);
        // Resets the shared selection list to one placeholder entry at index 0. Later entries then
        // land at indices 1 to 5, which saveData and onActivityResult read by position.
        HashMap<String, Object> schoolMap = new HashMap<String, Object>();
        schoolMap.put("label", "选择省份");
        schoolMap.put("ID", 0);
        dataModel().arrayList_selectedSchoolList.clear();
        dataModel().arrayList_selectedSchoolList.add(schoolMap);
        //给按钮注册点击事件
        circularImage_addBaby.setOnClickListener(this);
        button_addBaby_boy.setOnClickListener(this);
        button_addBaby_girl.setOnClickListener(this);
        button_addBaby_save.setOnClickListener(this);
        linearLayout_addBaby_1.setOnClickListener(this);
        linearLayout_addBaby_3.setOnClickListener(this);
        linearLayout_addBaby_4.setOnClickListener(this);
        linearLayout_addBaby_6.setOnClickListener(this);
        //取得babyID
        babyId = getIntent().getIntExtra(dataModel().cc_babyId, -1);
        //初始化时间选择器
        initTimePicker();
        //如果是编辑宝宝需要拉取宝宝信息
        if (babyId != -1) {
            //请求宝宝详细信息
            params = new MRequestParams();
            params.put(dataModel().cc_babyId, babyId);
            // Step 1 makes modelUpdate send the detail reply to resetBabyInformation rather than
            // to the save branch.
            dataModel().requestStep = 1;
            this.getBabyInfoById();
        }
        // The image selector opened in selectHeadPhoto uses this Glide loader to show pictures.
        ISNav.getInstance().init(loader);
    }

    //加载宝宝信息到界面
    private void resetBabyInformation(JSONObject dataJson) throws JSONException {
        // The stored avatar loads asynchronously, and slot 0 is filled only when the bitmap
        // arrives. Saving before that happens stops at the photo check.
        Glide.with(getContext()).load(dataJson.getString(dataModel().cc_babyHeadPortrait)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //保存头像数据并显示
                arrObjects[0] = ImageUtils.bitmap2Base64(resource);
                circularImage_addBaby.setImageBitmap(resource);
            }
        });
        //初始化宝宝姓名
        editText_addBaby_0.setText(dataJson.getString(dataModel().cc_babyName));
        //初始化宝宝生日
        textView_addBaby_1.setText(dataJson.getString(dataModel().cc_birthday));
        //初始化宝宝性别
        button_addBaby_boy.setTextColor(dataJson.getInt(dataModel().cc_gender) == 1 ? -1 : getResources().getColor(R.color.bookstore_common_red));

        button_addBaby_boy.setBackground(dataJson.getInt(dataModel().cc_gender) == 1 ? getResources().getDrawable(R.drawable.btn_bookstore_selected) : getResources().getDrawable(R.drawable.btn_bookstore_unselect));

        button_addBaby_girl.setTextColor(dataJson.getInt(dataModel().cc_gender) == 2 ? -1 : getResources().getColor(R.color.bookstore_common_red));
        button_addBaby_girl.setBackground(dataJson.getInt(dataModel().cc_gender) == 2 ? getResources().getDrawable(R.drawable.btn_bookstore_selected) : getResources().getDrawable(R.drawable.btn_bookstore_unselect));
        // Maps the server gender back to the toggle state. Gender 1 gives 2 (even, boy), and any
        // other value gives 1 (odd, girl), which matches what the boy and girl buttons set in
        // onClick.
        babySex = dataJson.getInt(dataModel().cc_gender) == 1 ? 2 : 1;
        //初始化宝宝学校名称
        textView_addBaby_2.setText(dataJson.getString(dataModel().cc_kindergartenName));
        //初始化宝宝班级名称
        textView_addBaby_3.setText(dataJson.getString(dataModel().cc_className));
        //初始化与宝宝关系
        String A[] = {"", "妈妈", "爸爸", "爷爷", "奶奶", "外公", "外婆", "其他"};
        textView_addBaby_4.setText(A[dataJson.getInt(dataModel().cc_kinship)]);
        arrObjects[6] = dataJson.getInt(dataModel().cc_kinship);
        //初始化家长手机
        editText_addBaby_5.setText(dataJson.getString(dataModel().cc_parentCellPhone));
        //初始化所选学校
        for (int i = 1; i < 6; i++) {
            HashMap<String, Object> selectedSchoolList = new HashMap<String, Object>();
            if (i == 4) {
                selectedSchoolList.put("ID", dataJson.getInt(dataModel().cc_kindergartenId));
            } else {
                if (i == 5) {
                    selectedSchoolList.put("ID", dataJson.getInt(dataModel().cc_classId));
                } else {
                    selectedSchoolList.put("ID", 0);
                }
            }
            dataModel().arrayList_selectedSchoolList.add(selectedSchoolList);
        }
    }

    private void initTimePicker() {
        //设置起始年份 结束年份
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        picker = new DatePicker(this);
        // Birth years offered run from 2000 up to the current year.
        picker.setRange(2000, y);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stored as year-month-day text. saveData sends this text as the birthday and
                // compares it with the placeholder to detect that no date was chosen.
                textView_addBaby_1.setText(year + "-" + month + "-" + day);
            }
        });
    }

    //选择关系
    private void selectKinship() {
        OptionPicker picker = new OptionPicker(this, new String[]{
                "妈妈", "爸爸", "爷爷", "奶奶", "外公", "外婆", "其他"
        });
        picker.setOffset(2);//偏移量
        picker.setSelectedIndex(0);//初始选中
        picker.setTextSize(18);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String text) {
                textView_addBaby_4.setText(text);
                //关系参数
                arrObjects[6] = index + 1;
            }
        });
        picker.show();
    }

    //点击选择照片
    private void selectHeadPhoto() {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                .title("选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(AndroidUtil.getColor(R.color.bookstore_common_red))
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(this, config, 0);
    }

    ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        // Inflates library_addbaby as this screen's content view.
        return getViewFromLayout(R.layout.library_addbaby);
    }


    //回调
    @Override
    public void modelUpdate(JSONObject jsonMessage) throws JSONException {
        // saveData sets step 0 for both add and update. Result code 666 reports the change to the
        // caller before the screen closes. The EventBus post below runs after either step,
        // including a plain detail load.
        switch (dataModel().requestStep) {
            case 0://添加宝宝 保存宝宝信息OK
                //提示信息
                dataModel().showSuccessMessage(jsonMessage);
                setResult(666);
                finish();
                break;
            case 1://宝宝详细信息ok
                resetBabyInformation(jsonMessage.getJSONObject(dataModel().cc_data));
                break;
        }
        //更新宝宝列表
        EventBus.getDefault().post("updateBabyList");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.imageView_icon_left:
                finish();
                break;
            //宝宝头像
            case R.id.circularImage_addBaby:
                selectHeadPhoto();
                break;
            case R.id.linearLayout_addBaby_1://时间选择器
                picker.show();
                break;
            //选择班级
            case R.id.linearLayout_addBaby_3:
            case R.id.linearLayout_addBaby_4:
                // The school and class rows open the selector only in add mode. In edit mode they
                // ignore taps, so the ids loaded from the server stay unchanged.
                if (babyId == -1) {
                    Intent intent = new Intent(getContext(), Library_SelectSchool.class);
                    intent.putExtra("limit", 6);//设置只选择学校班级
                    startActivityForResult(intent, dataModel().arrActivityRequest[1]);
                }
                break;
            //和宝宝关系
            case R.id.linearLayout_addBaby_6:
                selectKinship();
                break;
            //保存按钮
            case R.id.button_addBaby_save:
                saveData();
                break;
            default:
                // Only the boy and girl buttons reach this branch. Boy gives 1+1=2 (even, boy
                // highlighted) and girl gives 0+1=1 (odd, girl highlighted). A text color of -1 is
                // opaque white.
                babySex = (v.getId() == R.id.button_addBaby_boy) ? 1 : 0;
                babySex++;
                button_addBaby_boy.setBackground(babySex % 2 == 0 ? getResources().getDrawable(R.drawable.btn_bookstore_selected) : getResources().getDrawable(R.drawable.btn_bookstore_unselect));
                button_addBaby_girl.setBackground(babySex % 2 == 1 ? getResources().getDrawable(R.drawable.btn_bookstore_selected) : getResources().getDrawable(R.drawable.btn_bookstore_unselect));
                button_addBaby_boy.setTextColor(babySex % 2 == 0 ? -1 : getResources().getColor(R.color.bookstore_common_red));
                button_addBaby_girl.setTextColor(babySex % 2 == 1 ? -1 : getResources().getColor(R.color.bookstore_common_red));
                break;
        }
    }

    private void saveData() { //获取要提交的参数
        // The checks run in form order and stop at the first failure, showing a single toast.
        if (arrObjects[0] == null || arrObjects.equals("")) {
            AndroidUtil.showToast("请为宝宝选一张照片");
            return;
        }
        if (editText_addBaby_0.getText().toString().equals("")) {
            AndroidUtil.showToast(editText_addBaby_0.getHint().toString());
            return;
        }
        // A row counts as unchosen while its text equals these literal strings, so each string
        // must match the text the row shows before a choice is made.
        if (textView_addBaby_1.getText().toString().equals("请选择宝宝生日")) {
            AndroidUtil.showToast(textView_addBaby_1.getText().toString());
            return;
        }
        if (textView_addBaby_2.getText().toString().equals("请选择学校")) {
            AndroidUtil.showToast(textView_addBaby_2.getText().toString());
            return;
        }
        if (textView_addBaby_3.getText().toString().equals("请选择班级")) {
            AndroidUtil.showToast(textView_addBaby_3.getText().toString());
            return;
        }
        if (textView_addBaby_4.getText().toString().equals("请选择与宝宝的关系")) {
            AndroidUtil.showToast(textView_addBaby_4.getText().toString());
            return;
        }
        if (editText_addBaby_5.getText().toString().equals("")) {
            AndroidUtil.showToast(editText_addBaby_5.getHint().toString());
            return;
        }
        // Only a minimum of 11 characters is enforced; longer input passes.
        if (editText_addBaby_5.getText().length() < 11) {
            AndroidUtil.showToast("手机号码不得少于11位数");
            return;
        }
        // Needs the placeholder plus five selection entries, because indices 4 and 5 are read
        // below.
        if (dataModel().arrayList_selectedSchoolList.size() < 6) {
            AndroidUtil.showToast("选择学校班级数据不完整");
            return;
        }
        arrObjects[1] = editText_addBaby_0.getText().toString();
        arrObjects[2] = textView_addBaby_1.getText().toString();
        // An even state (boy) sends 1 and an odd state sends 2. For example, tapping girl leaves
        // 1, which sends gender 2.
        arrObjects[3] = babySex % 2 == 0 ? 1 : 2;
        HashMap schoolMap = dataModel().arrayList_selectedSchoolList.get(4);
        arrObjects[4] = schoolMap.get("ID");
        HashMap classMap = dataModel().arrayList_selectedSchoolList.get(5);
        arrObjects[5] = classMap.get("ID");
        arrObjects[7] = editText_addBaby_5.getText().toString();
        //初始化请求头和参数
        /**
         * 添加宝宝(babyHeadPortrait,babyName,birthday,gender,kindergartenId,classId,kinship,parentCellPhone)
         */
        params = new MRequestParams();
        // The loop pairs keys with arrObjects slots by index, so both must keep the same order and
        // length.
        String arraykey[] = {"babyHeadPortrait", "babyName", "birthday", "gender", "kindergartenId", "classId", "kinship", "parentCellPhone"};
        for (int i = 0; i < arrObjects.length; i++) {
            params.put(arraykey[i], arrObjects[i]);
        }
        //设置请求步骤
        dataModel().requestStep = 0;
        // Update adds the child id and add sends the current user id instead. requestStep is
        // already 0, so either reply reaches the save branch of modelUpdate.
        if (babyId != -1) {
            params.put(dataModel().cc_babyId, babyId);
            this.updateBabyInfo();
        } else {
            params.put(dataModel().cc_userId, dataModel().user_id);
            this.addBabyInfo();
        }
    }

    //改变照片后的回调 学校组件的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo result is handled only when the result is OK and data is present. The last
        // returned path is kept in the data model and decoded into both the Base64 value in slot 0
        // and the preview.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> pathList = data.getStringArrayListExtra("result");
                for (String path : pathList) {
                    KLog.d("aa", path + "\n");
                    dataModel().localHeadPhotoPath = path;
                }
                Bitmap bitmap = FileOperate.getBitmapfromFile(dataModel().localHeadPhotoPath);
                dataModel().user_bitmap = bitmap;
                arrObjects[0] = ImageUtils.bitmap2Base64(bitmap);
                circularImage_addBaby.setImageBitmap(FileOperate.getBitmapfromFile(dataModel().localHeadPhotoPath));
            }
        }
        //选择学校
        if (requestCode == dataModel().arrActivityRequest[1]) {
            if (dataModel().selectStep == 5) {
                String tempschool = "";
                for (int i = 1; i < 5; i++) {
                    HashMap schoolMap = dataModel().arrayList_selectedSchoolList.get(i);
                    tempschool += schoolMap.get("label").toString();
                }
                textView_addBaby_2.setText(tempschool);//入驻学校
                HashMap classMap = dataModel().arrayList_selectedSchoolList.get(5);
                textView_addBaby_3.setText(classMap.get("label").toString());//班级名称
            }
        }
        // Cleared after every result, whatever the request code.
        dataModel().selectStep = 0;
    }

    @Override
    protected void barButtonClicked(int btnIndex) {

    }
}
