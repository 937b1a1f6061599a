/*
 * Lets the user choose a delivery address for a ticket order and then forwards the order to
 * Ticket_Pay. initComponent copies the order details from the launching intent and loads the
 * user's address list. With requestStep set to 0, the response reaching modelUpdate is rendered by
 * updateAddressInformation, which preselects the default address and makes each row a
 * single-choice selector. The next-step button will not continue until an address id is chosen,
 * and returning from the add-address screen with result code 200 reloads the list.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_AddNewAddress;
import com.sl.lib.android.AndroidUtil;
import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_SelectAddress extends AbsBaseActivity {

    /**
     * Checkbox images of the current rows, indexed like the address array; the array is replaced
     * on every reload.
     */
    ImageView[] arrCheckBox;
    /**
     * These defaults are overwritten in initComponent by intent extras whose own fallbacks differ:
     * a missing count extra makes selectedCount -1, not 1.
     */
    int selectedCount = 1;
    double price = 0.00;
    int orderType = 2;
    /**
     * Address id of the chosen row; -1 means none is chosen, which blocks the next step.
     */
    int selectedId = -1;
    int annualTicketId;
    String stadiumName, orderId;
    @BindView(R.id.linearLayout_addressList_InTicketSelectAddress)
    LinearLayout linearLayout_addressList_InTicketSelectAddress;
    @BindView(R.id.relativeLayout_addAddress_InTicketSelectAddress)
    RelativeLayout relativeLayout_addAddress_InTicketSelectAddress;
    @BindView(R.id.button_nextStep_InTicketSelectAddress)
    Button button_nextStep_InTicketSelectAddress;

    @Override
    protected void initComponent() {
        setTop("选择地址", 0);

        relativeLayout_addAddress_InTicketSelectAddress.setOnClickListener(this);
        button_nextStep_InTicketSelectAddress.setOnClickListener(this);
        annualTicketId = getIntent().getIntExtra(dataModel().cc_annualTicketId, -1);
        stadiumName = getIntent().getStringExtra(dataModel().cc_stadiumName);
        orderType = getIntent().getIntExtra(dataModel().cc_orderType, -1);
        selectedCount = getIntent().getIntExtra(dataModel().cc_count, -1);
        price = getIntent().getDoubleExtra(dataModel().cc_price, -1);
        orderId = getIntent().getStringExtra(dataModel().cc_orderId);
        getListFromNet();
    }

    private void getListFromNet() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        // Step 0 tells modelUpdate that the next response is the address list.
        dataModel().requestStep = 0;
        getMyAddressList();
    }

    private void updateAddressInformation(JSONArray list) throws JSONException {
        linearLayout_addressList_InTicketSelectAddress.removeAllViews();
        // An empty list gives a zero-length array and no rows, and leaves selectedId as it was,
        // which is -1 on the first load.
        arrCheckBox = new ImageView[list.length()];
        for (int i = 0; i < list.length(); i++) {
            final int index = i;
            final JSONObject finalObject = list.getJSONObject(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_selectaddress, null);
            linearLayout_addressList_InTicketSelectAddress.addView(view);
            TextView textView_selectAddress_userName = (TextView) view.findViewById(R.id.textView_selectAddress_userName);
            textView_selectAddress_userName.setText(finalObject.getString(dataModel().cc_consignerName));

            TextView textView_selectAddress_phoneNumber = (TextView) view.findViewById(R.id.textView_selectAddress_phoneNumber);
            textView_selectAddress_phoneNumber.setText(finalObject.getString(dataModel().cc_consignerPhone));

            TextView textView_selectAddress_userAddress = (TextView) view.findViewById(R.id.textView_selectAddress_userAddress);
            textView_selectAddress_userAddress.setText(finalObject.getString(dataModel().cc_detailedAddress));

            TextView textView_selectAddress_postCode = (TextView) view.findViewById(R.id.textView_selectAddress_postCode);
            textView_selectAddress_postCode.setText(finalObject.getString(dataModel().cc_postcode));

            ImageView imageView_selectAddress_checkBox = (ImageView) view.findViewById(R.id.imageView_selectAddress_checkBox);
            imageView_selectAddress_checkBox.setImageResource(finalObject.getInt(dataModel().cc_isDefault) == 1 ? R.mipmap.icon_address_selected : R.mipmap.icon_address_unselected);
            // When several addresses are flagged default, the last one in the list wins because
            // each match overwrites selectedId; if none is flagged, any earlier selection is kept.
            if (finalObject.getInt(dataModel().cc_isDefault) == 1) {
                selectedId = finalObject.getInt(dataModel().cc_addressId);
            }
            arrCheckBox[index] = imageView_selectAddress_checkBox;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is exclusive: every row is reset to unselected before the tapped
                    // one is marked.
                    for (ImageView checkbox : arrCheckBox) {
                        checkbox.setImageResource(R.mipmap.icon_address_unselected);
                    }
                    arrCheckBox[index].setImageResource(R.mipmap.icon_address_selected);
                    try {
                        // A missing address id only prints the stack trace; selectedId then keeps
                        // its previous value while the tapped row shows as selected.
                        selectedId = finalObject.getInt(dataModel().cc_addressId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    @Override
    protected void barButtonClicked(int which) {

    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.ticket_selectaddress);
    }

    @Override
    public void modelUpdate(JSONObject object) throws JSONException {
        // Only step 0 is handled; responses for any other step are ignored.
        switch (dataModel().requestStep) {
            case 0:
                updateAddressInformation(object.getJSONArray(dataModel().cc_data));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.relativeLayout_addAddress_InTicketSelectAddress:
                Intent intent_newAddress = new Intent(getContext(), MyCenter_AddNewAddress.class);
                // The fromActivity extra names this screen as the caller of the add-address
                // editor.
                intent_newAddress.putExtra("fromActivity", "Ticket_SelectAddress");
                // It is started for a result so that onActivityResult can reload the list when the
                // editor reports success.
                startActivityForResult(intent_newAddress, dataModel().arrActivityRequest[11]);
                break;
            case R.id.button_nextStep_InTicketSelectAddress:
                // Either a default address or a tapped row must have set selectedId; otherwise a
                // toast asks for an address and nothing is launched.
                if (selectedId == -1) {
                    AndroidUtil.showToast("请选择地址");
                    return;
                }
                // All order extras read in initComponent are passed on unchanged, plus the chosen
                // address id under the literal key selectedId.
                Intent intent_nextStep = new Intent(getContext(), Ticket_Pay.class);
                intent_nextStep.putExtra(dataModel().cc_annualTicketId, annualTicketId);
                intent_nextStep.putExtra(dataModel().cc_stadiumName, stadiumName);
                intent_nextStep.putExtra(dataModel().cc_orderType, orderType);
                intent_nextStep.putExtra(dataModel().cc_count, selectedCount);
                intent_nextStep.putExtra(dataModel().cc_price, price);
                intent_nextStep.putExtra(dataModel().cc_orderId, orderId);
                intent_nextStep.putExtra("selectedId", selectedId);
                startActivity(intent_nextStep);
                // This screen closes once the payment screen starts.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa", "cc_requestCode->" + requestCode + "resultCode->" + resultCode);
        // Only a result code of exactly 200 from the add-address request triggers a reload; a
        // cancelled editor leaves the list as it is.
        if (requestCode == dataModel().arrActivityRequest[11] && resultCode == 200) {
            getListFromNet();
        }
    }
}
