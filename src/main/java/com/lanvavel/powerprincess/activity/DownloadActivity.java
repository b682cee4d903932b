/*
 * Shows download progress for the app's expansion files and opens AppActivity once the resources
 * are ready. onCreate sets up the views and calls startDownload. If the files are not yet
 * delivered, startDownload asks the downloader library to start ObbDownloaderService. When a
 * download begins, it creates a client stub. onResume connects that stub and onStop disconnects
 * it. The service then reports progress to onDownloadProgress and state changes to
 * onDownloadStateChanged, and STATE_COMPLETED leads to startApplication. The appLaunched flag
 * stops AppActivity from being started twice.
 */
package com.lanvavel.powerprincess.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavel.powerprincess.R;
import com.lanvavel.powerprincess.global.App;
import com.lanvavel.powerprincess.obb.ObbDownloaderService;
import com.lanvavel.powerprincess.obb.ObbHelper;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import org.cocos2dx.cpp.AppActivity;

public class DownloadActivity extends Activity implements IDownloaderClient {

	ProgressBar progressBar;
	TextView titleTextView;
	TextView progressTextView;
	/**
	 * Set to true once AppActivity has been started, so later calls to startApplication, from a
	 * completed download or from startDownload, do nothing.
	 */
	boolean appLaunched;

	/**
	 * Stays null unless a download was started, and onResume and onStop skip connecting when it is
	 * null.
	 */
	private IStub mDownloaderClientStub;
	private IDownloaderService mRemoteService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		App.setCurrentActivity(this);
		this.appLaunched = false;

		this.initInterface();
		this.startDownload();
	}

	public void initInterface(){
		this.progressBar = findViewById(R.id.progress_bar);
		this.titleTextView = findViewById(R.id.download_title_text_view);
		this.progressTextView = findViewById(R.id.download_progress_text_view);

		Typeface typeFace = Typeface.createFromAsset(this.getAssets(),"Fonts/PatuaOne-Regular.ttf");
		this.titleTextView.setTypeface(typeFace);
		this.progressTextView.setTypeface(typeFace);
	}

	public void startApplication(){
		if(!this.appLaunched){
			// If the resources zip check fails, nothing is launched and this activity stays open.
			if(ObbHelper.checkResourcesZip()){
				// LANCE L'APPLICATION
				this.appLaunched = true;
				Intent intent = new Intent(this, AppActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}

	public void startDownload(){
		if(!ObbHelper.expansionFilesDelivered()){

			// The service gets this intent so it can bring this activity back; CLEAR_TOP reuses an
			// existing instance instead of stacking a new one.
			Intent i = new Intent(this, DownloadActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,i, PendingIntent.FLAG_UPDATE_CURRENT);

			try {
				// Start the download service (if required)
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this,pendingIntent, ObbDownloaderService.class);

				// Any result other than NO_DOWNLOAD_REQUIRED means the service has started a
				// download, so progress callbacks will follow.
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					Log.d("PP","DL NECESSAIRE");
					
					// If download has started, initialize this activity to show download progress
					mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);

				} else {
					// No download required, the files are already there
					startApplication();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// Without the package info no download can be set up, so the activity closes.
				finish();
			}
		}else{			
			startApplication();
		}
	}

	@Override
	protected void onResume() {
		if (null != mDownloaderClientStub) {
			// Connects on each resume so the service callbacks reach this activity while it is
			// visible.
			mDownloaderClientStub.connect(this);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (null != mDownloaderClientStub) {
			mDownloaderClientStub.disconnect(this);
		}
		super.onStop();
	}

	@Override
	public void onServiceConnected(Messenger m) {
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		// Hands the service this client's messenger; only after this does it send state and
		// progress updates here.
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	@Override
	public void onDownloadStateChanged(int newState) {

		Log.d("PP", "onDownloadStateChanged : "+newState);

		if(newState == IDownloaderClient.STATE_COMPLETED){
			startApplication();
		}
	}


	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		// The percent is the overall progress scaled to 0–100, e.g. total 200 and progress 50 give
		// (100/200)*50 = 25, shown as "25%".
		float progressPercent = (100.0f/progress.mOverallTotal) * progress.mOverallProgress;
		progressTextView.setText(Math.round(progressPercent)+"%");
		progressBar.setProgress(Math.round(progressPercent));
	}
}
