/*
 * Shows the addresses saved for dataModel().user_id in a RecyclerView and lets the user set one as
 * default, delete one, add a new one or edit one. Every server call follows one pattern: a fresh
 * params object is filled, dataModel().requestStep is set, then a base-class request method runs.
 * When the reply arrives, modelUpdate reads requestStep to decide how to handle it. Step 0
 * rebuilds the list from the returned array, and step 1 shows the server's success message and
 * reloads the list. Add and edit both open MyCenter_AddNewAddress, and a result code of 200 on
 * return triggers a reload.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.adapter.RecyclerAdapter;
import com.sl.lib.android.adapter.ViewHolder;
import com.sl.lib.object.OCList;
import com.socks.library.KLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_Address extends AbsBaseActivity {
    @BindView(R.id.textView_addNewAddress)
    TextView textView_addNewAddress;
    @BindView(R.id.recyclerView_addressList)
    RecyclerView recyclerView_addressList;

    /**
     * Holds the parsed fields of every address under the dataModel key names; it is handed to the
     * adapter again on each reload.
     */
    OCList ocList_address = new OCList();
    AddressAdapter adapter = new AddressAdapter();

    // Nothing opens this screen to pick an address, only to manage them.
    String fromWhichRequest = "地址管理";
    /**
     * Set by the row's click handlers just before they call the item listener, so onItemClick can
     * tell which part of the row was tapped; it stays null until the first tap.
     */
    String relative_id;

    @Override
    protected void initComponent() {
        setTop("我的地址", 0);
        textView_addNewAddress.setOnClickListener(this);
        getListFromNet();
    }

    /**
     * Reloads the whole list: requestStep 0 makes modelUpdate route the reply to
     * resetRecyclerView. It also runs after each successful set-default or delete, and after the
     * add/edit screen returns 200.
     */
    private void getListFromNet() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        dataModel().requestStep = 0;
        getMyAddressList();
    }

    /**
     * Clears both the adapter and the backing list before refilling, so a reload never duplicates
     * rows. For each object in the array it copies the id, consignee name, phone, detailed
     * address, postcode and default flag. A missing key or a wrong type makes getInt/getString
     * throw JSONException out through modelUpdate, and an empty array leaves an empty list.
     */
    private void resetRecyclerView(JSONArray jsonArray) throws JSONException {
        adapter.clear();
        ocList_address.clear();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ocList_address.addItem(false, dataModel().cc_addressId, jsonObject.getInt(dataModel().cc_addressId));
            ocList_address.addItem(true, dataModel().cc_consignerName, jsonObject.getString(dataModel().cc_consignerName));
            ocList_address.addItem(true, dataModel().cc_consignerPhone, jsonObject.getString(dataModel().cc_consignerPhone));
            ocList_address.addItem(true, dataModel().cc_detailedAddress, jsonObject.getString(dataModel().cc_detailedAddress));
            ocList_address.addItem(true, dataModel().cc_postcode, jsonObject.getString(dataModel().cc_postcode));
            ocList_address.addItem(true, dataModel().cc_isDefault, jsonObject.getInt(dataModel().cc_isDefault));
        }

        adapter.setList(ocList_address);
        adapter.notifyDataSetChanged();
        // The layout manager, the item listener and the adapter are all set again on every reload,
        // replacing the previous ones.
        recyclerView_addressList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new ViewHolder.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                switch (relative_id){
                    case "relativeLayout_parentInAddressItem___":
                        if (!fromWhichRequest.equals("地址管理")){
                            Intent intent = new Intent();
                            intent.putExtra("position",position);
                            int requestCode = -2;
                            switch (fromWhichRequest){
                                case "收货地址":
                                    requestCode = 1111;
                                    break;
                                case "发票地址":
                                    requestCode = 2222;
                                    break;
                            }
                            setResult(requestCode,intent);
                            finish();
                        }
                        break;
                    // The default flag is set to 1 on the local item at once; the reload that
                    // follows the server's reply replaces it with the server's values.
                    case "relativeLayout_address_1":
                        adapter.getItem(position).put(dataModel().cc_isDefault, 1);
                        setDefaultClicked(position);
                        break;
                    case "relativeLayout_address_2":
                        deleteAddressClicked(position);
                        break;
                }
            }
        });
        recyclerView_addressList.setAdapter(adapter);

    }

    /**
     * Sends the user id and the tapped address id; requestStep 1 makes the reply show a success
     * message and reload the list.
     */
    private void setDefaultClicked(int position) {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_addressId, adapter.getItem(position).get(dataModel().cc_addressId));
        dataModel().requestStep = 1;
        updateDefaultAddress();
    }

    /**
     * Only the address id is sent for a delete, and the reply gets the same step-1 handling as
     * set-default.
     */
    private void deleteAddressClicked(int position) {
        params = new MRequestParams();
        params.put(dataModel().cc_addressId, adapter.getItem(position).get(dataModel().cc_addressId));
        dataModel().requestStep = 1;
        delOneAdress();
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.mycenter_address);
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) throws JSONException {
        // requestStep must still hold the value set when the request was made; the step-1 branch
        // puts it back to 0 through getListFromNet, and any other value is ignored.
        switch (dataModel().requestStep){
            case 0:
                resetRecyclerView(jsonObject.getJSONArray(dataModel().cc_data));
                break;
            case 1:
                dataModel().showSuccessMessage(jsonObject);
                getListFromNet();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.textView_addNewAddress:
                startActivityForResult(new Intent(getContext(),MyCenter_AddNewAddress.class),654);
                break;
            case R.id.imageView_icon_left:
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.d("aa","cc_requestCode->"+requestCode+"resultCode->"+resultCode);
        // Only resultCode 200 reloads; the request code is not checked, and add and edit both use
        // 654, so either screen reaches this the same way.
        if (resultCode==200){
            getListFromNet();
        }
    }

    @Override
    protected void barButtonClicked(int leftOrRight) {
    }

    /**
     * Uses R.layout.item_address for every view type and turns taps on a row's sub-areas into
     * calls to one item listener, tagged through relative_id.
     */
    private class AddressAdapter extends RecyclerAdapter {
        @Override
        protected int initLayout(int i) {
            return R.layout.item_address;
        }

        /**
         * Kept by this override so the per-view click handlers in updateUI can call it;
         * resetRecyclerView sets it before setAdapter, so it is in place before any row can be
         * tapped.
         */
        private ViewHolder.OnItemClickListener onItemClickListener;
        @Override
        public void setOnItemClickListener(ViewHolder.OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        @Override
        protected void updateUI(final ViewHolder holder, final int position) {
            holder.setText(R.id.textView_user_name, holder.getString(dataModel().cc_consignerName));
            holder.setText(R.id.textView_user_phone, holder.getString(dataModel().cc_consignerPhone));
            holder.setText(R.id.textView_user_address, holder.getString(dataModel().cc_detailedAddress));
            holder.setText(R.id.textView_user_postCode, holder.getString(dataModel().cc_postcode));
            // The tick icon shows only when the default flag equals 1; any other value shows the
            // unselected icon.
            holder.setImg(R.id.imageView_default, holder.getInt(dataModel().cc_isDefault)==1?R.mipmap.icon_select_small:R.mipmap.icon_unselected_borrow);
           /******************整个item的点击事件***********************/
            ((RelativeLayout)holder.findViewById(R.id.relativeLayout_parentInAddressItem)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relative_id = "relativeLayout_parentInAddressItem";
                    // position is the value captured when this row was bound.
                    onItemClickListener.onItemClick(holder.getView(), position);
                }
            });
           /******************设为默认的点击事件***********************/
            ((RelativeLayout)holder.findViewById(R.id.relativeLayout_address_1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relative_id = "relativeLayout_address_1";
                    onItemClickListener.onItemClick(holder.getView(), position);
                }
            });
            /******************删除图标的点击事件***********************/
            ((RelativeLayout)holder.findViewById(R.id.relativeLayout_address_2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relative_id = "relativeLayout_address_2";
                    onItemClickListener.onItemClick(holder.getView(), position);
                }
            });
            /******************点击编辑按钮事件***********************/
            ((RelativeLayout)holder.findViewById(R.id.relativeLayout_address_3)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(),MyCenter_AddNewAddress.class);
                    // Edit skips the item listener and opens the form directly, prefilled with
                    // this row's id, name, phone, address and postcode; the default flag is not
                    // passed. The casts rely on the types stored in resetRecyclerView: int for the
                    // id and String for the rest.
                    intent.putExtra(dataModel().cc_addressId,(int)adapter.getItem(position).get(dataModel().cc_addressId));
                    intent.putExtra(dataModel().cc_consignerName,(String)adapter.getItem(position).get(dataModel().cc_consignerName));
                    intent.putExtra(dataModel().cc_consignerPhone,(String)adapter.getItem(position).get(dataModel().cc_consignerPhone));
                    intent.putExtra(dataModel().cc_detailedAddress,(String)adapter.getItem(position).get(dataModel().cc_detailedAddress));
                    intent.putExtra(dataModel().cc_postcode,(String)adapter.getItem(position).get(dataModel().cc_postcode));
                    startActivityForResult(intent,654);
                }
            });
        }
    }
}
