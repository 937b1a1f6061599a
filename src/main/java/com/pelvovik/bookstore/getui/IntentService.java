/*
 * Receives push callbacks from the Getui SDK and turns JSON payloads into a single system
 * notification. onReceiveMessageData acknowledges the message, decodes the payload, stores the
 * parsed JSON in the object field and then calls createNotification, which reads that field, so
 * object must be set first. The notification's tap action depends on pushMsgType: a book detail
 * screen, a web page or none. onReceiveClientId copies the client id into the shared DataModel
 * singleton.
 */
package com.pelvovik.bookstore.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class IntentService extends GTIntentService {

    /**
     * Static, so the suffix count is shared by every instance of the service and starts again at 0
     * only when the process restarts.
     */
    private static int cnt = 0;

    public IntentService() {
        KLog.d("bb", "create IntentService");
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        KLog.d("aa", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        KLog.d("aa", "onReceiveMessageData -> " + "\n" + "appid = " + appid + "\n" + "taskid = " + taskid + "\n"
                + "messageid = " + messageid + "\n" + "pkg = " + pkg + "\n" + "cid = " + cid);

        // A null payload is only logged; no notification is built.
        if (payload == null) {
            KLog.d("aa", "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            KLog.d("aa", "receiver payload = " + data);

            if (data.equals("收到一条透传测试消息")) {
                // 通知栏测试消息，特殊处理
                data = data + "-" + cnt;
                cnt++;
            }

            // A payload that is not a JSON object, or that lacks a field createNotification
            // requires, throws JSONException here and is only printed, so no notification appears.
            try {
                JSONObject rootObj = new JSONObject(data);
                object = rootObj;
                createNotification();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Written by onReceiveMessageData immediately before createNotification reads it; no other
     * method sets it.
     */
    JSONObject object;

    /**
     * Every notification is posted under this one id, so a new push replaces the previous one in
     * the status bar instead of stacking.
     */
    static int NOTIFICATION_ID_1 = 1;

    /**
     * 显示通知，用户可以直接点击查看跳转信息
     *
     * @throws JSONException
     */
    private void createNotification() throws JSONException {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        // title, content, isVibrate, isRing and pushMsgType are required: getString throws
        // JSONException when any is missing, and the caller catches it.
        notificationBuilder.setContentTitle(object.getString("title")).setContentText(object.getString("content"))
                .setSmallIcon(R.mipmap.ic_launcher).setWhen(System.currentTimeMillis()).setAutoCancel(true);
        if (object.getString("isVibrate").equals("1")) {
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        object.getString("isRing").equals("1");
        // setDefaults replaces rather than adds, so when both flags are "1" DEFAULT_ALL overrides
        // the vibrate-only default set above.
        if (object.getString("isVibrate").equals("1") && object.getString("isRing").equals("1")) {
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        }

        // 跳转
        int pushMsgType = Integer.valueOf(object.getString("pushMsgType"));
        // Stays empty when pushMsgTypeValue is absent; case 1 then hits a NumberFormatException
        // and case 2 passes an empty strategy.
        String value = "";
        if (object.has("pushMsgTypeValue")) {
            value = object.getString("pushMsgTypeValue");
        }

        switch (pushMsgType) {
            case 0:
                break;
            case 1:
                // 跳转书籍详情
                String[] items = value.split(",");

                // items[0] is the book id in both branches. With one item, isShow is set to false;
                // with more, it is left unset.
                try {
                if (items.length > 1) {
                    Intent intent = new Intent(getApplicationContext(), Book_Detail.class);
                    intent.putExtra("bookInfoId", Integer.valueOf(items[0]));
                    // Request code 123 with FLAG_CANCEL_CURRENT is used by every branch, so each
                    // new PendingIntent cancels the one attached to an earlier notification.
                    PendingIntent pendingIntent = PendingIntent.getActivities(getApplicationContext(), 123, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    notificationBuilder.setContentIntent(pendingIntent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), Book_Detail.class);
                    intent.putExtra("isShow", false);
                    intent.putExtra("bookInfoId", Integer.valueOf(items[0]));
                    PendingIntent pendingIntent = PendingIntent.getActivities(getApplicationContext(), 123, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                    notificationBuilder.setContentIntent(pendingIntent);
                }
                } catch (NumberFormatException e) {
                    // Not a book id (an absent pushMsgTypeValue gives ""): the notification is
                    // shown with no tap action.
                    e.printStackTrace();
                }
                break;
            case 2:
                // 跳转到网页
                Intent intent = new Intent(getApplicationContext(), Home_Web.class);
                // value is handed over unparsed as the strategy extra.
                intent.putExtra("strategy", value);
                PendingIntent pendingIntent = PendingIntent.getActivities(getApplicationContext(), 123, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
                break;
            // Type 0 and any unknown type leave the notification without a tap action.
            default:

                break;
        }

        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(NOTIFICATION_ID_1, notification);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        KLog.d("aa", "clientid = " + clientid);
        KLog.d("bb", "clientid = " + clientid);

        // Overwrites any earlier client id held by the DataModel singleton.
        DataModel.getInstance().clientId = clientid;
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        KLog.d("aa", "cmdMessage-->" + cmdMessage);
    }

    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }


}
