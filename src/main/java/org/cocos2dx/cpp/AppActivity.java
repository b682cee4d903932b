/*
 * Runs the engine activity's setup, then starts a RegisterDeviceTask to register the device for
 * push each time the activity is created.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.lanvavel.powerprincess.push.RegisterDeviceTask;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Activit\u00E9 du jeu, lanc\u00E9e une fois le zip des ressources en place.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new RegisterDeviceTask().execute();
	}
}
