/*
 * Stand-in for Google Cloud Messaging (Google Play services), which no registry serves and whose
 * push server can't be had: register hands out a new registration id for this app and sender,
 * as that server would.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context mContext;

    private GoogleCloudMessaging(Context context) {
        mContext = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        // A new object per call; the library's getInstance returns one shared instance.
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        return mContext.getPackageName() + ":" + String.join(",", senderIds) + ":" + UUID.randomUUID();
    }
}
