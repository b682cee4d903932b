/*
 * Stand-in for the download service of Google's APK Expansion downloader library. Once started
 * it asks Google Play's licence server for the expansion files; that server can't be had, and
 * its stand-in here refuses every request, so the state becomes STATE_FAILED_UNLICENSED and no
 * download starts. Each client that registers gets the state, and again on each change.
 */
package com.google.android.vending.expansion.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class DownloaderService extends Service {

    private final List<Messenger> mClients = new ArrayList<>();
    private int mState = IDownloaderClient.STATE_IDLE;

    private final Messenger mServiceMessenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE) {
            // Every registration is kept, repeats too; the library keeps only the latest client
            // messenger.
            mClients.add(msg.replyTo);
            sendState(msg.replyTo);
        }
        return true;
    }));

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkLicence();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceMessenger.getBinder();
    }

    /** The licence server's stand-in: it refuses, whatever the app. */
    private void checkLicence() {
        setState(IDownloaderClient.STATE_FAILED_UNLICENSED);
    }

    private void setState(int state) {
        mState = state;
        for (Messenger client : mClients) {
            sendState(client);
        }
    }

    private void sendState(Messenger client) {
        try {
            client.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, mState, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
