/* Stand-in for the service interface of Google's APK Expansion downloader library. */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    /**
     * The library's interface also has abort, pause, continue and state requests.
     */
    void onClientUpdated(Messenger clientMessenger);
}
