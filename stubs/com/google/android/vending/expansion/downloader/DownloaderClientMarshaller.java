/*
 * Stand-in for Google's APK Expansion downloader library: starts the download service and hands
 * the service's messages on to the client.
 */
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;

public class DownloaderClientMarshaller {

    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;

    static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;

    public static int startDownloadServiceIfRequired(Context context, PendingIntent notificationClient,
            Class<?> serviceClass) throws NameNotFoundException {
        context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // No licence answer is kept for this version, so the service must ask the licence server.
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra("EPI", notificationClient);
        context.startService(intent);
        // Always this value and always a started service; the library can also answer
        // NO_DOWNLOAD_REQUIRED or DOWNLOAD_REQUIRED from its stored download state.
        return LVL_CHECK_REQUIRED;
    }

    public static IStub CreateStub(IDownloaderClient client, Class<?> serviceClass) {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
            // The service sends states only: with the licence refused, no download gives progress.
            if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED) {
                client.onDownloadStateChanged(msg.arg1);
            }
            return true;
        }));
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                client.onServiceConnected(new Messenger(service));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        return new IStub() {
            @Override
            public Messenger getMessenger() {
                return messenger;
            }

            @Override
            public void connect(Context c) {
                c.bindService(new Intent(c, serviceClass), connection, Context.BIND_AUTO_CREATE);
            }

            @Override
            public void disconnect(Context c) {
                // Unbinds with no bound check, unlike the library, so disconnect without an
                // earlier connect makes Android throw IllegalArgumentException.
                c.unbindService(connection);
            }
        };
    }
}
