/*
 * Form for creating a new delivery address or editing an existing one, chosen by whether the
 * launching intent carries an address id. Saving checks that all fields are filled and meet
 * minimum lengths, then builds request parameters and calls either the add or the update request.
 * The zone field opens a picker activity and, on return, is filled from the selection list shared
 * through dataModel(). When a response arrives, modelUpdate shows the server message, returns
 * result code 200 and closes.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.library.Library_SelectSchool;
import com.sl.lib.android.AndroidUtil;
import com.socks.library.KLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_AddNewAddress extends AbsBaseActivity {

    @BindView(R.id.editText_userinfo_1)
    EditText editView_userinfo_1;
    @BindView(R.id.editText_userinfo_2)
    EditText editView_userinfo_2;
    @BindView(R.id.editText_userinfo_3)
    EditText editView_userinfo_3;
    @BindView(R.id.editText_userinfo_4)
    EditText editView_userinfo_4;
    @BindView(R.id.button_saveNewAddress)
    Button button_saveNewAddress;
    @BindView(R.id.textView_userInfo_zone)
    TextView textView_userInfo_zone;

    int position;
    /**
     * Holds -1 for a new address; otherwise it holds the id of the record being edited, and that
     * id is sent in place of the user id.
     */
    int addressId;

    @Override
    protected void initComponent() {
        setTop("添加地址", 0);
        button_saveNewAddress.setOnClickListener(this);
        textView_userInfo_zone.setOnClickListener(this);

        // A missing extra yields -1, which switches the screen into add mode and leaves the fields
        // empty.
        addressId = getIntent().getIntExtra(dataModel().cc_addressId, -1);
        if(addressId != -1){
            // Prefills the fields from intent extras stored under the same keys that the save
            // request uses.
            editView_userinfo_1.setText(getIntent().getStringExtra(dataModel().cc_consignerName));
            editView_userinfo_2.setText(getIntent().getStringExtra(dataModel().cc_consignerPhone));
            editView_userinfo_3.setText(getIntent().getStringExtra(dataModel().cc_detailedAddress));
            editView_userinfo_4.setText(getIntent().getStringExtra(dataModel().cc_postcode));
        }

        // Appends a top-level entry with ID 0 to the shared selection list, which the picker's
        // chosen levels are later read from in onActivityResult.
        HashMap<String, Object> map = new HashMap<>();
        map.put("label", "选择省份");
        map.put("ID", 0);
        dataModel().arrayList_selectedSchoolList.add(map);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_addnewaddress);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject baseEntity) throws JSONException {
        // Sets result 200 before finish so that the calling screen can tell a save succeeded and
        // refresh.
        dataModel().showSuccessMessage(baseEntity);
        setResult(200);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.button_saveNewAddress:
                // All four edit fields and the zone text must be non-empty; if any is blank, only
                // the toast below is shown and no request is sent.
                if (!editView_userinfo_1.getText().toString().equals("")
                        && !editView_userinfo_2.getText().toString().equals("")
                        && !editView_userinfo_3.getText().toString().equals("")
                        && !editView_userinfo_4.getText().toString().equals("")
                        && !textView_userInfo_zone.getText().equals("")) {

                    // Counts characters, not digits, so a 10-character entry is rejected while
                    // anything of 11 or more passes.
                    if(editView_userinfo_2.getText().length() < 11){
                        AndroidUtil.showToast("手机号码不得少于11位数");
                        return;
                    }

                    // Same rule for the postcode, which needs at least 6 characters.
                    if(editView_userinfo_4.getText().length() < 6){
                        AndroidUtil.showToast("邮政编码不得少于6位数");
                        return;
                    }

                    // Creates a fresh params object on each save, so keys from an earlier attempt
                    // cannot leak into this request.
                    params = new MRequestParams();
                    params.put(dataModel().cc_consignerName, editView_userinfo_1.getText().toString());
                    params.put(dataModel().cc_consignerPhone, editView_userinfo_2.getText().toString());
                    params.put(dataModel().cc_detailedAddress, editView_userinfo_3.getText().toString());
                    params.put(dataModel().cc_postcode, editView_userinfo_4.getText().toString());
                    // Add mode sends the user id with the address fields; edit mode sends the
                    // address id instead.
                    if(addressId == -1){
                        params.put(dataModel().cc_userId, dataModel().user_id);
                        addOneAddress();
                    }else{
                        params.put(dataModel().cc_addressId, addressId);
                        updateAddressByIdAndUserId();
                    }
                } else {
                    AndroidUtil.showToast("您还有信息未编辑");
                }
                break;
            case R.id.textView_userInfo_zone:
                Intent intent = new Intent(getContext(), Library_SelectSchool.class);
                intent.putExtra("limit", 4);
                // This request code is the one onActivityResult checks before reading the picker's
                // selection.
                startActivityForResult(intent, dataModel().arrActivityRequest[1]);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa", String.valueOf(requestCode) + "&" + String.valueOf(resultCode));
        // The zone is updated only when this screen's request code comes back and the picker has
        // reached step 3; the result code itself is ignored.
        if (requestCode == dataModel().arrActivityRequest[1] && dataModel().selectStep == 3) {
            String str = "";
            // Joins the labels at positions 1 to 3 with no separator, so labels A, B and C produce
            // "ABC".
            for(int i = 1; i < 4; i++) {
                str += dataModel().arrayList_selectedSchoolList.get(i).get("label").toString();
            }
            textView_userInfo_zone.setText(str);
        }
        // Resets the step after every result, matching or not, so a stale step cannot satisfy the
        // check on a later return.
        dataModel().selectStep = 0;
    }
}
