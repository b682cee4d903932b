/*
 * Stand-in for the tracker of Google Analytics (Google Play services). It takes the tracking id
 * from its configuration and keeps the fields set on it; with no analytics server to be had, each
 * hit, those fields with its own, is written to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {

    private final Map<String, String> mFields = new TreeMap<>();

    Tracker(Context context, int configResId) {
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only ga_trackingId is read; the library's configuration also takes settings such
                // as ga_autoActivityTracking.
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    mFields.put("&tid", parser.nextText());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker configuration", e);
        }
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mFields.put("&ate", enabled ? "1" : "0");
    }

    public void setScreenName(String screenName) {
        mFields.put("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(mFields);
        hit.putAll(params);
        Log.i("GAv4", "Hit: " + hit);
    }
}
