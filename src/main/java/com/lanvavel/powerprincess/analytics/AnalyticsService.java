/*
 * Lazily creates one shared wrapper around a Google Analytics Tracker configured from
 * R.xml.tracker_config. getInstance must run first with an Application; getRef then reuses the
 * application it stored. The tracking methods send either a screen view or an event. Each event
 * uses one of three category constants, with world and level joined as "world_level". Every public
 * method first checks that the tracker exists and logs an error if it does not.
 */
package com.lanvavel.powerprincess.analytics;

import android.app.Application;
import android.util.Log;

import com.lanvavel.powerprincess.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsService {

	private static final String _appId = "YOUR_GA_TRACKING_ID";
	/**
	 * Controls only the info logs; error logs are always written.
	 */
	private static boolean _debugEnabled = true;

	/**
	 * All state is static, so every reference shares the same tracker and application.
	 */
	private static Tracker _tracker = null;
	private static GoogleAnalytics _analytics = null;
	private static AnalyticsService _instance = null;
	private static Application _baseApplication = null;
	
	public final String LEVEL_END_CATEGORY = "end_level";
	public final String BONUS_USE_CATEGORY = "bonus";
	public final String PLAYER_DEATH_CATEGORY = "death";

	private AnalyticsService(Application baseApplication){
		AnalyticsService._baseApplication = baseApplication;
		AnalyticsService._analytics = GoogleAnalytics.getInstance(AnalyticsService._baseApplication);
		AnalyticsService._tracker = _analytics.newTracker(R.xml.tracker_config);
	}

	/**
	 * The argument is used only on the first call; later calls return the existing instance and
	 * ignore it.
	 */
	public static AnalyticsService getInstance(Application baseApplication){
		if(AnalyticsService._instance == null)
			AnalyticsService._instance = new AnalyticsService(baseApplication);
		return AnalyticsService._instance;
	}

	public static AnalyticsService getRef(){
		// Depends on _baseApplication having been stored by an earlier getInstance call.
		if(AnalyticsService._instance == null)
			AnalyticsService._instance = new AnalyticsService(AnalyticsService._baseApplication);

		return AnalyticsService._instance;
	}

	private boolean trackerIsReady(){
		boolean isReady = _tracker != null;
		if(!isReady)
			logE("Tracker is null");
		return isReady; 
	}

	private void log(String msg){
		if(_debugEnabled)
			Log.i("GA",msg);
	}

	private void logE(String msg){
		Log.e("GA", msg);
	}

	public void enableAdvertisingFeatures(){
		if(this.trackerIsReady()){
			_tracker.enableAdvertisingIdCollection(true);
		}
	}

	public void trackScreen(String name){
		if(this.trackerIsReady()){
			log("Send screen view : "+name);
			// The screen name is kept on the tracker, so it also applies to hits sent after this
			// one.
			_tracker.setScreenName(name);
			_tracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}

	public void trackBonus(String bonusName, int worldNb, int levelNb){
		if(this.trackerIsReady()){
			log("Track bonus "+bonusName+" in "+worldNb+"_"+levelNb);
			// For example, trackBonus("shield", 2, 5) sends category "bonus", action "shield" and
			// label "2_5".
			_tracker.send(new HitBuilders.EventBuilder()
				.setCategory(BONUS_USE_CATEGORY)
				.setAction(bonusName)
				.setLabel(worldNb+"_"+levelNb)
				.build());
		}
	}

	public void trackDeath(int worldNb, int levelNb){
		if(this.trackerIsReady()){
			log("Track death in "+worldNb+"_"+levelNb);
			// Death and end-level events have no label; world and level go into the action.
			_tracker.send(new HitBuilders.EventBuilder()
				.setCategory(PLAYER_DEATH_CATEGORY)
				.setAction(worldNb+"_"+levelNb)
				.build());
		}
	}

	public void trackEndLevel(int worldNb, int levelNb){
		if(this.trackerIsReady()){
			log("Track end level "+worldNb+"_"+levelNb);
			_tracker.send(new HitBuilders.EventBuilder()
				.setCategory(LEVEL_END_CATEGORY)
				.setAction(worldNb+"_"+levelNb)
				.build());
		}
	}
}
