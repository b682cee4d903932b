package com.lanvavel.powerprincess.push;

import android.os.AsyncTask;
import android.util.Log;

import com.lanvavel.powerprincess.global.App;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.cocos2dx.cpp.AppActivity;

public class RegisterDeviceTask extends AsyncTask<Void, Void, Void> {
    private GoogleCloudMessaging gcm;
    /** Id envoyé par Google Cloud Messaging après enregistrement d'un device. */
    private String regid;
    /** Id du projet Google APIS. */
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Runs on a background thread because gcm.register blocks on the network.
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(AppActivity.getContext());
            }
            regid = gcm.register(SENDER_ID);
            Log.d("GooglePlayService", "Reg id : " + regid.toString());
        }
        catch (IOException ex) {
            Log.d("GooglePlayService", "Error :" + ex.getMessage());
        }
        return null;
    }

    /**
     * Transmet à l'application le token nécessaire au push.
     * 
     * @param regid
     *            id d'enregistrement renvoyé par Google Cloud Messaging.
     */
    private void sendRegistrationIdToBackend(String regid) {
        App.getInstance().setToken(regid);
    }

    /**
     * Runs on the UI thread after doInBackground, so the token reaches App from the main thread.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (regid != null) {
            sendRegistrationIdToBackend(regid);
        }
    }
}
