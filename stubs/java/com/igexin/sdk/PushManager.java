package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Getui push SDK (com.igexin.sdk), a push service no registry here serves: there is no push server. It keeps the registered GTIntentService, and
 * deliverClientId / deliverMessage hand it a client id or a payload as the push server would,
 * while the push is on (initialize, and not stopService).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private boolean on;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Context and userPushService are ignored; the Getui SDK starts that push service here.
     */
    public void initialize(Context context, Class<?> userPushService) {
        on = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void stopService(Context context) {
        on = false;
    }

    /**
     * The push server's receipt of a message: accepted while the push is on.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return on;
    }

    public void deliverClientId(Context context, String clientId) {
        this.clientId = clientId;
        start(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }

    public void deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        start(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId)
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
    }

    private void start(Context context, Intent intent) {
        if (on && intentService != null) {
            context.startService(intent.setClass(context, intentService));
        }
    }
}
