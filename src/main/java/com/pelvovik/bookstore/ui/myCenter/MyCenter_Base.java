/*
 * Builds the personal-center page: it inflates its own layout, binds twenty menu cells plus an
 * avatar and a name, and wires each visible cell to open a screen or show a coming-soon toast.
 * Three parallel arrays filled in init share one index, so position i gives that cell's icon,
 * label, view and target screen. The constructor asks the hosting activity for the user's head
 * photo and name with requestStep 0, and modelUpdate shows them when that step's reply arrives. As
 * an EventBus subscriber it also refreshes the avatar or name when the strings updateHeadPhoto or
 * updateNickName are posted.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.library.Library_BabyInformation;
import com.pelvovik.bookstore.ui.library.Library_Deposit;
import com.pelvovik.bookstore.ui.library.Library_MyRemark;
import com.pelvovik.bookstore.ui.library.Library_OpenDoor;
import com.pelvovik.bookstore.ui.library.Library_PromotionCode;
import com.pelvovik.bookstore.ui.library.Library_Renew;
import com.pelvovik.bookstore.ui.library.Tab_Collection;
import com.pelvovik.bookstore.ui.library.Tab_Record;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.CircularImage;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MyCenter_Base implements IPage , View.OnClickListener {
    @BindView(R.id.circularImage_me)
    CircularImage circularImage_me;
    @BindView(R.id.textView_Me)
    TextView textView_Me;

    @BindView(R.id.item_myCenterBase_0)
    LinearLayout item_myCenterBase_0;
    @BindView(R.id.item_myCenterBase_1)
    LinearLayout item_myCenterBase_1;
    @BindView(R.id.item_myCenterBase_2)
    LinearLayout item_myCenterBase_2;
    @BindView(R.id.item_myCenterBase_3)
    LinearLayout item_myCenterBase_3;
    @BindView(R.id.item_myCenterBase_4)
    LinearLayout item_myCenterBase_4;
    @BindView(R.id.item_myCenterBase_5)
    LinearLayout item_myCenterBase_5;
    @BindView(R.id.item_myCenterBase_6)
    LinearLayout item_myCenterBase_6;
    @BindView(R.id.item_myCenterBase_7)
    LinearLayout item_myCenterBase_7;
    @BindView(R.id.item_myCenterBase_8)
    LinearLayout item_myCenterBase_8;
    @BindView(R.id.item_myCenterBase_9)
    LinearLayout item_myCenterBase_9;
    @BindView(R.id.item_myCenterBase_10)
    LinearLayout item_myCenterBase_10;
    @BindView(R.id.item_myCenterBase_11)
    LinearLayout item_myCenterBase_11;
    @BindView(R.id.item_myCenterBase_12)
    LinearLayout item_myCenterBase_12;
    @BindView(R.id.item_myCenterBase_13)
    LinearLayout item_myCenterBase_13;
    @BindView(R.id.item_myCenterBase_14)
    LinearLayout item_myCenterBase_14;
    @BindView(R.id.item_myCenterBase_15)
    LinearLayout item_myCenterBase_15;
    @BindView(R.id.item_myCenterBase_16)
    LinearLayout item_myCenterBase_16;
    @BindView(R.id.item_myCenterBase_17)
    LinearLayout item_myCenterBase_17;
    @BindView(R.id.item_myCenterBase_18)
    LinearLayout item_myCenterBase_18;
    @BindView(R.id.item_myCenterBase_19)
    LinearLayout item_myCenterBase_19;

    /**
     * The hosting activity: it supplies the context for inflating, Glide and starting screens, and
     * carries the params used for the head-photo request.
     */
    AbsBaseActivity activity;
    View view;

    int[] arrImageSrc;
    String[] arrLabel;
    LinearLayout[] arrLinearLayout;
    int[] arrLinearLayoutId;

    /**
     * Binding comes before init because init reads the bound cells. params and requestStep 0 are
     * set before getHeadPortraitAndName, so the reply is read as the avatar-and-name step.
     */
    public MyCenter_Base(AbsBaseActivity act) {
        EventBus.getDefault().register(this);

        this.activity = act;
        view = LayoutInflater.from(activity).inflate(R.layout.mycenter_base, null);
        ButterKnife.bind(this, view);
        init();
        activity.params = new MRequestParams();
        activity.params.put(dataModel().cc_userId, dataModel().user_id);
        dataModel().requestStep = 0;
        activity.getHeadPortraitAndName();
    }

    private void init() {
        // Indices line up with arrLabel and arrLinearLayout; some icons are reused, for example
        // index 11 shows the icon of index 3 and index 13 that of index 6.
        arrImageSrc = new int[]{
                R.mipmap.icon_mycenter_0,//0
                R.mipmap.icon_mycenter_1,//1
                R.mipmap.icon_mycenter_2,//2
                R.mipmap.icon_mycenter_3,//3
                R.mipmap.icon_mycenter_4,//4
                R.mipmap.icon_mycenter_5,//5
                R.mipmap.icon_mycenter_6,//6
                R.mipmap.icon_mycenter_7,//7
                R.mipmap.icon_mycenter_8,//8
                R.mipmap.icon_mycenter_9,//9
                R.mipmap.icon_mycenter_10,//10
                R.mipmap.icon_mycenter_3,//11
                R.mipmap.icon_mycenter_12,//12
                R.mipmap.icon_mycenter_6,//13
                R.mipmap.icon_mycenter_7,//14
                R.mipmap.icon_mycenter_15,//15
                R.mipmap.icon_mycenter_15,//16
                R.mipmap.icon_mycenter_16,//17
                R.mipmap.icon_mycenter_17,//18
                R.mipmap.icon_mycenter_17//19
        };
        arrLabel = new String[]{
                "宝宝信息",//0
                "开馆时间",//1
                "我的押金",//2
                "借阅二维码",//3
                "借阅记录",//4
                "我要续借",//5
                "图书评论",//6
                "图书收藏",//7
                "我的年票",//8
                "年票绑定",//9
                "我的订单",//10
                "年票二维码",//11
                "我的足迹",//12
                "年票评论",//13
                "年票收藏",//14
                "待补充",//15
                "帮助中心",//16
                "意见反馈",//17
                "关于我们",//18
                "待补充"//19
        };
        // Built after ButterKnife.bind, so these entries hold the bound views rather than null.
        arrLinearLayout = new LinearLayout[]{
                item_myCenterBase_0,//0
                item_myCenterBase_1,//1
                item_myCenterBase_2,//2
                item_myCenterBase_3,//3
                item_myCenterBase_4,//4
                item_myCenterBase_5,//5
                item_myCenterBase_6,//6
                item_myCenterBase_7,//7
                item_myCenterBase_8,//8
                item_myCenterBase_9,//9
                item_myCenterBase_10,//10
                item_myCenterBase_11,//11
                item_myCenterBase_12,//12
                item_myCenterBase_13,//13
                item_myCenterBase_14,//14
                item_myCenterBase_15,//15
                item_myCenterBase_16,//16
                item_myCenterBase_17,//17
                item_myCenterBase_18,//18
                item_myCenterBase_19//19
        };
        for (int i = 0; i < arrLinearLayout.length; i++) {
            // Cells 15 and 19 carry placeholder labels and are made INVISIBLE, which keeps their
            // space in the layout; they get no icon, label or click listener. The
            // non-short-circuit | gives the same result as || on these booleans.
            boolean isNotFinish = i == 15 | i == 19;
            if (isNotFinish) {
                arrLinearLayout[i].setVisibility(View.INVISIBLE);
            } else {
                ImageView iamgeView = arrLinearLayout[i].findViewById(R.id.imageView_myCenterBase_commonIcon);
                TextView textView = arrLinearLayout[i].findViewById(R.id.textView_myCenterBase_commonLabel);
                iamgeView.setImageResource(arrImageSrc[i]);
                textView.setText(arrLabel[i]);
                //只有局部变量才能在监听事件里调用
                final int index = i;
                arrLinearLayout[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The class table is rebuilt on each tap and indexed by the cell's
                        // position. For example, tapping cell 4 starts Tab_Record, while cells 8
                        // to 14 map to null and only show the toast. Entries 15 and 19 are never
                        // read because those cells are hidden and have no listener.
                        Class[] arr = new Class[]{
                                Library_BabyInformation.class,
                                Library_OpenDoor.class,
                                Library_Deposit.class,
                                Library_PromotionCode.class,
                                Tab_Record.class,
                                Library_Renew.class,
                                Library_MyRemark.class,
                                Tab_Collection.class,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                MyCenter_Help.class,
                                MyCenter_FeedBack.class,
                                MyCenter_About.class,
                                Library_BabyInformation.class
                        };
                        Class target = arr[index];
                        if (target == null) {
                            AndroidUtil.toast("新功能即将上线，敬请期待。");
                        } else {
                            activity.startActivity(new Intent(activity, target));
                        }
                    }
                });
            }
        }
    }

    /**
     * Cells are handled by the listeners set in init; this method reads the id and takes no
     * action.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject jsonObject) {
        switch (dataModel().requestStep) {
            case 0:
                Glide.with(activity).load(dataModel().user_urlHeadPhoto).into(circularImage_me);
                textView_Me.setText(dataModel().user_name);
                break;
        }
    }

    @Override
    public View myself() {
        return view;
    }

    @Override
    public void showPopUpWindow(View anchorView) {

    }

    /**
     * Called by EventBus on the main thread for each posted String, so the views can be touched
     * directly. The head photo is taken from the cached user_bitmap rather than reloaded from the
     * URL.
     */
    public void onEventMainThread(String event) {
        if (event.equals("updateHeadPhoto")) {
            circularImage_me.setImageBitmap(dataModel().user_bitmap);
        }
        if (event.equals("updateNickName")) {
            textView_Me.setText(dataModel().user_name);
        }
    }
}
