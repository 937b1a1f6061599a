/*
 * Lets the user buy annual tickets. It fetches the ticket name and unit price, and lets the user
 * pick a quantity from 1 to 99 and an electronic or physical ticket. The total is kept at unit
 * price times quantity. Next step passes the selection on, to Ticket_SelectAddress for physical
 * tickets (orderType 1) or Ticket_Pay otherwise, and closes this screen.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_Buy extends AbsBaseActivity
{
    @BindView(R.id.imageView_selectTicket_0) ImageView imageView_selectTicket_0;
    @BindView(R.id.linearLayout_selectTicket_0) LinearLayout linearLayout_selectTicket_0;
    @BindView(R.id.imageView_selectTicket_1) ImageView imageView_selectTicket_1;
    @BindView(R.id.linearLayout_selectTicket_1) LinearLayout linearLayout_selectTicket_1;
    @BindView(R.id.linearLayout_selectTicket_InTicketBuy) LinearLayout linearLayout_selectTicket_InTicketBuy;
    @BindView(R.id.relativeLayout_selectTicket_InTicketBuy) RelativeLayout relativeLayout_selectTicket_InTicketBuy;
    @BindView(R.id.imageView_selectTicket_InTicketBuy) ImageView imageView_selectTicket_InTicketBuy;
    @BindView(R.id.textView_selectTicket_InTicketBuy) TextView textView_selectTicket_InTicketBuy;
    @BindView(R.id.relativeLayout_jian) RelativeLayout relativeLayout_jian;
    @BindView(R.id.relativeLayout_jia) RelativeLayout relativeLayout_jia;
    @BindView(R.id.textView_selectedCount) TextView textView_selectedCount;
    @BindView(R.id.textView_price_InTicketBuy) TextView textView_price_InTicketBuy;
    @BindView(R.id.button_nextStep_InTicketBuy) Button button_nextStep__InTicketBuy;
    @BindView(R.id.textView_stadiumName_InTicketBuy) TextView textView_stadiumName_InTicketBuy;

    /**
     * Quantity, kept within 1..99 by the minus and plus handlers.
     */
    int selectedCount=1;
    /**
     * Whether the ticket-type panel is open; toggled on each tap of the selector row.
     */
    boolean isShowing = false;
    String annualTicketName;
    /**
     * price is the unit price from getTicketPrice. totalPrice is recomputed from it by
     * updateTotalPrice.
     */
    double price= 0, totalPrice=0;
    /**
     * Defaults to 2, the electronic type that selectTicket also sets; 1 is the physical type.
     */
    int orderType = 2;

    @Override
    protected void initComponent()
    {
        setTop("购买年票", 0);
        relativeLayout_jian.setOnClickListener(this);
        relativeLayout_jia.setOnClickListener(this);
        button_nextStep__InTicketBuy.setOnClickListener(this);
        relativeLayout_selectTicket_InTicketBuy.setOnClickListener(this);
        linearLayout_selectTicket_0.setOnClickListener(this);
        linearLayout_selectTicket_1.setOnClickListener(this);
        // Only the price request runs at start; its response also supplies the ticket name.
        getTicketPrice();
    }

    private void getTicketInfo()
    {
        // Fetches the ticket name, then chains into getTicketPrice, which sets the name again
        // along with the price.
        callBack = new JsonCallBack(null)
        {
            @Override
            protected void pullData(JSONObject json) throws JSONException
            {
                JSONObject data = json.getJSONObject(dataModel().cc_data);
                annualTicketName = data.getString(dataModel().cc_annualTicketName);
                textView_stadiumName_InTicketBuy.setText(data.getString(dataModel().cc_annualTicketName));
                getTicketPrice();
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        sendRequest("/app/getTicketInfo/v1", params);
    }

    private void getTicketPrice()
    {
        callBack = new JsonCallBack(getContext())
        {
            @Override
            protected void pullData(JSONObject json) throws JSONException
            {
                JSONObject data = json.getJSONObject(dataModel().cc_data);
                annualTicketName = data.getString(dataModel().cc_annualTicketName);
                textView_stadiumName_InTicketBuy.setText(data.getString(dataModel().cc_annualTicketName));
                // Stores the unit price and refreshes the total for the current quantity.
                price = data.getDouble(dataModel().cc_annualTicketPrice);
                updateTotalPrice();
            }
        };
        params = new MRequestParams();
        params.put(dataModel().cc_annualTicketId, dataModel().annualTicketId);
        sendRequest("/app/getTicketPrice/v1", params);
    }

    private void updateTotalPrice()
    {
        // For example, price 128.5 and quantity 2 give a totalPrice of 257.0, which is shown after
        // the ￥ sign.
        totalPrice = price* selectedCount;
        textView_price_InTicketBuy.setText("￥"+AndroidUtil.formatThePrice(totalPrice));
    }

    @Override
    protected void addChildView()
    {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView()
    {
        return getViewFromLayout(R.layout.ticket_buy);
    }

    @Override
    protected void barButtonClicked(int tag)
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.relativeLayout_jian:
                // Pre-decrement, then clamp. A count of 1 becomes 0, and max restores it to 1.
                selectedCount = Math.max(--selectedCount, 1);
                textView_selectedCount.setText(String.valueOf(selectedCount));
                updateTotalPrice();
                break;
            case R.id.relativeLayout_jia:
                // A count of 99 becomes 100, and min caps it back at 99.
                selectedCount = Math.min(++selectedCount, 99);
                textView_selectedCount.setText(String.valueOf(selectedCount));
                updateTotalPrice();
                break;
            case R.id.relativeLayout_selectTicket_InTicketBuy://弹出选择面板
                // Uses the old isShowing value to pick visibility and arrow icon, then flips it.
                linearLayout_selectTicket_InTicketBuy.setVisibility(isShowing ? View.GONE : View.VISIBLE);
                imageView_selectTicket_InTicketBuy.setImageResource(isShowing ? R.mipmap.icon_dropdown_nor : R.mipmap.icon_pullup);
                isShowing = !isShowing;
                break;
            case R.id.linearLayout_selectTicket_0:
            case R.id.linearLayout_selectTicket_1:
                selectTicket(v);
                break;
            case R.id.button_nextStep_InTicketBuy://下一步
                Intent next;
                // Physical tickets go to address selection first; any other orderType goes
                // straight to payment.
                if (orderType == 1)
                {
                    next = new Intent(getContext(), Ticket_SelectAddress.class);
                }else next = new Intent(getContext(), Ticket_Pay.class);
                next.putExtra(dataModel().cc_annualTicketId, dataModel().annualTicketId);
                next.putExtra(dataModel().cc_stadiumName, annualTicketName);
                next.putExtra(dataModel().cc_orderType, orderType);
                next.putExtra(dataModel().cc_count, selectedCount);
                // Passes the unit price, not the total; the next screen receives the count
                // separately.
                next.putExtra(dataModel().cc_price, price);
                startActivity(next);
                // Finishing means going back from the next screen skips this one.
                finish();
                break;
        }
    }

    //选择年票类型
    private void selectTicket(View v)
    {
        // Shows the check mark on the tapped row, hides the other, and sets the label and
        // orderType to match.
        if (v.getId() == R.id.linearLayout_selectTicket_0)
        {//电子
            imageView_selectTicket_0.setVisibility(View.VISIBLE);
            imageView_selectTicket_1.setVisibility(View.INVISIBLE);
            textView_selectTicket_InTicketBuy.setText("电子年票");
            orderType = 2;
        } else
        {//实体
            imageView_selectTicket_0.setVisibility(View.INVISIBLE);
            imageView_selectTicket_1.setVisibility(View.VISIBLE);
            textView_selectTicket_InTicketBuy.setText("实体年票");
            orderType = 1;
        }
    }

    @Override
    public void modelUpdate(JSONObject model) throws JSONException
    {

    }


}
