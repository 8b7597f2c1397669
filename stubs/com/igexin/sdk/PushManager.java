/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, not served): the push client. It contacts nothing:
 * the client id is a random UUID made once per process, and once the client is initialized and
 * a GTIntentService subclass is registered, that service is started to hear the id through its
 * onReceiveClientId.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");

    private Context context;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        deliverClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userServiceClass) {
        intentService = userServiceClass;
        deliverClientId();
    }

    public String getClientid(Context context) {
        return CLIENT_ID;
    }

    private void deliverClientId() {
        if (context == null || intentService == null) {
            return;
        }
        Intent intent = new Intent(context, intentService);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, CLIENT_ID);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // A process started in the background may not start services; the id stays readable
            // through getClientid.
        }
    }
}
