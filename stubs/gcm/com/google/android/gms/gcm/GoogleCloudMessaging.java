// STAND-IN: Google Cloud Messaging's client, which no package registry serves. It has only the
// members the app calls, and hands back a new opaque registration id as the push service would;
// nothing is sent anywhere and no push message ever arrives.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String senderId) throws IOException {
        return UUID.randomUUID().toString();
    }
}
