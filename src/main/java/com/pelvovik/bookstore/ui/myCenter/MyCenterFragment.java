package com.pelvovik.bookstore.ui.myCenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.library.Library_BabyInformation;
import com.pelvovik.bookstore.ui.library.Library_Deposit;
import com.pelvovik.bookstore.ui.library.Library_MyRemark;
import com.pelvovik.bookstore.ui.library.Library_OpenDoor;
import com.pelvovik.bookstore.ui.library.Library_PromotionCode;
import com.pelvovik.bookstore.ui.library.Library_Renew;
import com.pelvovik.bookstore.ui.library.Tab_Collection;
import com.pelvovik.bookstore.ui.library.Tab_Record;
import com.pelvovik.bookstore.ui.ticket.MyTraceActivity;
import com.pelvovik.bookstore.ui.ticket.TicketAppointmentActivity;
import com.pelvovik.bookstore.ui.ticket.TicketBindingActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCheckActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCollectionActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCommentListActivity;
import com.pelvovik.bookstore.ui.ticket.TicketOrderActivity;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.CircularImage;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the personal-center page: a header with the user's avatar and nickname, and a grid of 20
 * labelled entries that each open a screen. init registers with EventBus, wires the entries, and
 * requests the avatar/nickname and the user's baby list; onDestroy unregisters. The baby list is
 * kept in array_babyInfo and gates some entries. Both requests write the shared DataModel
 * singleton. String events posted on EventBus refresh the avatar, the nickname or both requests.
 */
public class MyCenterFragment extends NetFragment implements IPage, View.OnClickListener {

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

  @BindView(R.id.circularImage_me)
  CircularImage circularImage_me;

  @BindView(R.id.textView_Me)
  TextView textView_Me;

  /**
   * arrImageSrc, arrLabel and arrLinearLayout share one index, so entry i uses icon i, label i and
   * layout i.
   */
  int[] arrImageSrc;
  String[] arrLabel;
  LinearLayout[] arrLinearLayout;
  int[] arrLinearLayoutId;
  /**
   * Host activity, cast in init; used as the Glide context and as the launcher for
   * startActivityForResult.
   */
  NewBaseTabActivity activity;
  View view;

  // 宝宝信息
  JSONArray array_babyInfo;

  @Override
  public void onDestroy() {
    // Pairs with the register call in init, so EventBus stops delivering events to a destroyed
    // fragment.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  protected void init() {
    EventBus.getDefault().register(this);

    // Throws ClassCastException if the host is not a NewBaseTabActivity.
    activity = (NewBaseTabActivity) getActivity();
    initView();
    getHeadPortraitAndName();
    getBabyListByUserId();
  }

  /**
   * 获取我的宝贝
   */
  private void getBabyListByUserId() {
    // callBack and params are shared fields, and this method and getHeadPortraitAndName both
    // overwrite them. Each request therefore assigns both just before its own sendRequest call.
    callBack =
      new JsonCallBack(getContext()) {
        @Override
        protected void pullData(JSONObject result)
          throws JSONException {
          // The stored array is what the click handler checks before it opens entries 1, 3 and 10;
          // it stays null until this callback runs.
          array_babyInfo =
            result.getJSONArray(dataModel().cc_data);
        }
      };
    params = new MRequestParams();
    params.put(dataModel().cc_userId, dataModel().user_id);
    sendRequest("/app/getBabyListByUserId/v1", params);
  }

  /**
   * 获取我的头像和昵称
   */
  public void getHeadPortraitAndName() {
    callBack =
      new JsonCallBack(getContext()) {
        @Override
        protected void pullData(JSONObject result)
          throws JSONException {
          JSONObject data =
            result.getJSONObject("data");
          // Writes the nickname and photo URL into DataModel before updating the header, so other
          // screens that read DataModel see the same values.
          if (data != null) {
            dataModel().user_name =
              data.getString(dataModel().cc_nickname);
            dataModel().user_urlHeadPhoto =
              data.getString(
                dataModel().cc_headPortrait);
            Glide.with(activity)
              .load(dataModel().user_urlHeadPhoto)
              .into(circularImage_me);
            textView_Me.setText(
              dataModel().user_name);
          }
        }
      };
    params = new MRequestParams();
    params.put(dataModel().cc_userId, dataModel().user_id);
    sendRequest("/app/getHeadPortraitAndName/v1", params);
  }

  /** 初始化标签 */
  private void initView() {
    // Fixes the entry count; the loop below runs over arrLinearLayout, so it reads only indices 0
    // to 19 of each array.
    int length = 20;
    arrImageSrc =
      new int[] {
        R.mipmap.icon_mycenter_0,
        R.mipmap.icon_mycenter_1,
        R.mipmap.icon_mycenter_2,
        R.mipmap.icon_mycenter_3,
        R.mipmap.icon_mycenter_4,
        R.mipmap.icon_mycenter_5,
        R.mipmap.icon_mycenter_6,
        R.mipmap.icon_mycenter_7,
        R.mipmap.icon_mycenter_8,
        R.mipmap.icon_mycenter_9,
        R.mipmap.icon_mycenter_10,
        R.mipmap.icon_yuyue,
        R.mipmap.icon_mycenter_12,
        R.mipmap.icon_mycenter_6,
        R.mipmap.icon_mycenter_7,
        R.mipmap.icon_shenhe,
        R.mipmap.icon_mycenter_15,
        R.mipmap.icon_mycenter_16,
        R.mipmap.icon_mycenter_17,
        R.mipmap.icon_mycenter_18,
        R.mipmap.icon_mycenter_17
      };
    arrLabel =
      new String[] {
        "宝宝信息",
        "开馆时间",
        "我的押金",
        "借阅二维码",
        "借阅记录",
        "我要续借",
        "图书评论",
        "图书收藏",
        "我的年票",
        "年票绑定",
        "我的订单",
        "我的预约",
        "我的足迹",
        "年票评论",
        "场馆收藏",
        "绑定审核",
        "帮助中心",
        "意见反馈",
        "关于我们",
        "隐私协议"
      };
    arrLinearLayout = new LinearLayout[length];
    arrLinearLayout[0] = item_myCenterBase_0;
    arrLinearLayout[1] = item_myCenterBase_1;
    arrLinearLayout[2] = item_myCenterBase_2;
    arrLinearLayout[3] = item_myCenterBase_3;
    arrLinearLayout[4] = item_myCenterBase_4;
    arrLinearLayout[5] = item_myCenterBase_5;
    arrLinearLayout[6] = item_myCenterBase_6;
    arrLinearLayout[7] = item_myCenterBase_7;
    arrLinearLayout[8] = item_myCenterBase_8;
    arrLinearLayout[9] = item_myCenterBase_9;
    arrLinearLayout[10] = item_myCenterBase_10;
    arrLinearLayout[11] = item_myCenterBase_11;
    arrLinearLayout[12] = item_myCenterBase_12;
    arrLinearLayout[13] = item_myCenterBase_13;
    arrLinearLayout[14] = item_myCenterBase_14;
    arrLinearLayout[15] = item_myCenterBase_15;
    arrLinearLayout[16] = item_myCenterBase_16;
    arrLinearLayout[17] = item_myCenterBase_17;
    arrLinearLayout[18] = item_myCenterBase_18;
    arrLinearLayout[19] = item_myCenterBase_19;

    for (int i = 0; i < arrLinearLayout.length; i++) {
      // Entry 15 is made INVISIBLE, so it keeps its space in the layout, and it is skipped before
      // any icon, label or listener is set. Its case in the switch can therefore never be reached
      // by a tap.
      if (i == 15) {
        arrLinearLayout[i].setVisibility(View.INVISIBLE);
        continue;
      }
      ImageView icon =
        arrLinearLayout[i].findViewById(
          R.id.imageView_myCenterBase_commonIcon);
      TextView label =
        arrLinearLayout[i].findViewById(
          R.id.textView_myCenterBase_commonLabel);
      icon.setImageResource(arrImageSrc[i]);
      label.setText(arrLabel[i]);
      // Final copy of the loop index for the anonymous listener.
      final int position = i;
      arrLinearLayout[i].setOnClickListener(
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            Class<?> cls;
            // Maps the entry index to the screen to open. Index 19 yields null so the code below
            // shows the privacy dialog; an index outside 0 to 19 returns without doing anything.
            switch (position) {
              // 宝宝信息
              case 0:
                cls = Library_BabyInformation.class;
                break;
              // 开馆时间
              case 1:
                cls = Library_OpenDoor.class;
                break;
              // 我的押金
              case 2:
                cls = Library_Deposit.class;
                break;
              // 借阅二维码
              case 3:
                cls = Library_PromotionCode.class;
                break;
              // 图书借阅记录
              case 4:
                cls = Tab_Record.class;
                break;
              // 我要续借
              case 5:
                cls = Library_Renew.class;
                break;
              // 图书评论
              case 6:
                cls = Library_MyRemark.class;
                break;
              // 图书收藏
              case 7:
                cls = Tab_Collection.class;
                break;
              // 我的年票
              case 8:
                cls = MyTicketActivity.class;
                break;
              // 年票绑定
              case 9:
                cls = TicketBindingActivity.class;
                break;
              // 我的订单
              case 10:
                cls = TicketOrderActivity.class;
                break;
              // 我的预约
              case 11:
                cls = TicketAppointmentActivity.class;
                break;
              // 我的足迹
              case 12:
                cls = MyTraceActivity.class;
                break;
              // 年票评论
              case 13:
                cls = TicketCommentListActivity.class;
                break;
              // 场馆收藏
              case 14:
                cls = TicketCollectionActivity.class;
                break;
              case 15:
                cls = TicketCheckActivity.class;
                break;
              case 16:
                cls = MyCenter_Help.class;
                break;
              case 17:
                cls = MyCenter_FeedBack.class;
                break;
              case 18:
                cls = MyCenter_About.class;
                break;
              case 19:
                cls = null;
                break;
              default:
                return;
            }
            // A null target means no screen to open: entry 19 shows the privacy dialog, and any
            // other entry shows a "coming soon" toast.
            if (cls == null) {
              if (v.getId()
                == R.id.item_myCenterBase_19) {
                final View view =
                  LayoutInflater.from(
                    getActivity())
                    .inflate(
                      R.layout
                        .privacy_protocol,
                      null);
                TextView textView =
                  view.findViewById(
                    R.id
                      .privacy_protocol_textView);
                textView.setText(
                  getResources()
                    .getString(
                      R.string
                        .privacy_protocol));
                // Both buttons only dismiss the dialog; neither choice is stored or acted on.
                AlertDialog dialog =
                  new AlertDialog.Builder(
                    getActivity())
                    .setTitle(
                      "用户协议与隐私政策")
                    .setView(view)
                    .setPositiveButton(
                      "已阅读并同意",
                      new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(
                          DialogInterface
                              dialog,
                          int which) {
                          dialog.dismiss();
                        }
                      })
                    .setNegativeButton(
                      "拒绝",
                      new DialogInterface
                        .OnClickListener() {
                        @Override
                        public void onClick(
                          DialogInterface
                              dialog,
                          int which) {
                          dialog.dismiss();
                        }
                      })
                    .create();
                dialog.show();
              } else {
                AndroidUtil.toast(
                  "新功能即将上线，敬请期待。");
              }
            } else {
              // 开馆时间、借阅二维码和我的订单需要先有宝贝信息
              if ((position == 1
                || position == 3)
                && (array_babyInfo == null
                  || array_babyInfo.length() == 0)) {
                AndroidUtil.toast(
                  "您必须先添加一个宝贝并且绑定幼儿园");
              } else if (position == 10
                && (array_babyInfo == null || array_babyInfo.length() == 0)) {
                AndroidUtil.toast(
                  "您必须先添加一个宝贝并且绑定幼儿园");
              } else {
                // The host activity launches the screen with request code arrActivityRequest[12],
                // so the result goes to the activity's onActivityResult.
                activity.startActivityForResult(
                  new Intent(activity, cls),
                  dataModel()
                    .arrActivityRequest[12]);
              }
            }
          }
        });
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      default:
        break;
    }
  }

  @Override
  public DataModel dataModel() {
    // Returns the shared singleton, so every user field read or written here is shared across
    // screens.
    return DataModel.getInstance();
  }

  @Override
  public void showPopUpWindow(View parent) {}

  @Override
  public void modelUpdate(JSONObject data) {
    getHeadPortraitAndName();
    getBabyListByUserId();
  }

  @Override
  protected int initLayoutID() {
    return R.layout.mycenter_base;
  }

  @Override
  public View myself() {
    return view;
  }

  /**
   * EventBus delivers posted String events here on the main thread. Each string is checked on its
   * own, and unknown strings are ignored. "updateHeadPhoto" uses the bitmap already held in
   * DataModel rather than reloading the URL, while "updateBabyList" refetches both the header and
   * the baby list.
   */
  public void onEventMainThread(String s) {
    if (s.equals("updateHeadPhoto")) {
      circularImage_me.setImageBitmap(
        dataModel().user_bitmap);
    }
    if (s.equals("updateNickName")) {
      textView_Me.setText(dataModel().user_name);
    }
    if (s.equals("updateBabyList")) {
      modelUpdate(null);
    }
  }
}
