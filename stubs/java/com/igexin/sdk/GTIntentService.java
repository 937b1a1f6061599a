package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK (com.igexin.sdk), a push service no registry here serves: the app's receiving service. PushManager starts it with a client id or
 * a message, and it hands them to the callbacks.
 */
public abstract class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "clientId";
    static final String EXTRA_TASK_ID = "taskId";
    static final String EXTRA_MESSAGE_ID = "messageId";
    static final String EXTRA_PAYLOAD = "payload";

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /**
     * Only message data and client ids are passed on, with an empty appid; the pid, online-state
     * and command callbacks that the Getui SDK calls never fire here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            if (intent.hasExtra(EXTRA_PAYLOAD)) {
                onReceiveMessageData(this, new GTTransmitMessage("", intent.getStringExtra(EXTRA_TASK_ID),
                        intent.getStringExtra(EXTRA_MESSAGE_ID), intent.getByteArrayExtra(EXTRA_PAYLOAD),
                        getPackageName(), clientId));
            } else if (clientId != null) {
                onReceiveClientId(this, clientId);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
