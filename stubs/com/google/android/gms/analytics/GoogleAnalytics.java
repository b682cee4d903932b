/* Stand-in for Google Analytics (Google Play services), which no registry serves. */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private final Context mContext;

    private GoogleAnalytics(Context context) {
        mContext = context;
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Unlike the library's singleton, each call makes one.
        return new GoogleAnalytics(context);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(mContext, configResId);
    }
}
