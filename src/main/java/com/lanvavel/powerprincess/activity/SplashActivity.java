/*
 * Shows a splash screen for at least one second while checking that the main OBB file is present
 * and readable in external storage. AppActivity starts only when both timeElapsed and zipExists
 * are true. Whichever of the delayed handler message or the file check finishes last triggers the
 * launch. If the expansion files are not delivered, or the file is missing or unreadable, it opens
 * DownloadActivity and finishes instead.
 */
package com.lanvavel.powerprincess.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvavel.powerprincess.R;
import com.lanvavel.powerprincess.global.App;
import com.lanvavel.powerprincess.obb.ObbHelper;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;

public class SplashActivity extends Activity {

	private static final int STOPSPLASH = 0;
	private static final long SPLASHTIME = 1000; // 1 second

	/**
	 * These two flags gate startApplication; each is only ever set to true.
	 */
	private boolean timeElapsed = false;
	private boolean zipExists = false;

	/**
	 * The handler is created with no looper argument, so it runs on the thread that builds the
	 * activity, and the delayed message is handled there.
	 */
	private final transient Handler splashHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOPSPLASH:
				SplashActivity.this.timeElapsed = true;
				startApplication();
				break;
			}
			super.handleMessage(msg);
		}		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		App.setCurrentActivity(this);
		
		Message msg = new Message();
		msg.what = STOPSPLASH;
		// After SPLASHTIME (1000 ms) the handler sets timeElapsed and retries the launch.
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);

		// On v\u00E9rifie que les fichiers d'extension de l'application ont \u00E9t\u00E9 t\u00E9l\u00E9charg\u00E9s
		if(ObbHelper.expansionFilesDelivered()){
			// On v\u00E9rifie l'existence du fichier zip contenant les ressources
			checkResourcesZip();
		}else{
			// Sinon, on lance l'activit\u00E9 de t\u00E9l\u00E9chargement du zip
			downloadExpansionFile();
		}
	}

	public void checkResourcesZip(){
		try {
			PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
			String obbPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb";
			// For package p with version code 12, this gives <external
			// storage>/Android/obb/p/main.12.p.obb.
			String obbFilePath = obbPath + "/" + pInfo.packageName + "/main." + pInfo.versionCode + "." + pInfo.packageName + ".obb";
			Log.d("PP","obbFilePath : "+obbFilePath);
			
			File f = new File(obbFilePath);

			// These two checks only log; the decision is made by the combined test below.
			if(!f.exists()){
				Log.d("PP","Le fichier zip contenant les ressources n'est pas sur le t\u00E9l\u00E9phone.");
			}

			if(!f.canRead()){
				Log.d("PP","Le fichier zip contenant les ressources n'est pas lisible.");
			}

			if(f.exists() && f.canRead()){
				this.zipExists = true;
				// Records the path so other code can read the resources from App.
				App.setResourcesZipPath(obbFilePath);
				startApplication();
			}else{
				downloadExpansionFile();
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			finish();
		}

	}

	public void startApplication(){
		// The first of the two triggers to arrive does nothing; the second one starts the game.
		if(timeElapsed && this.zipExists){
			Intent intent = new Intent(SplashActivity.this, AppActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void downloadExpansionFile(){
		Intent intent = new Intent(SplashActivity.this, DownloadActivity.class);
		startActivity(intent);
		finish();
	}
}
