/*
 * Holds process-wide state for the game's Java side: the Application object, stored when onCreate
 * runs, the activity in front, the resources zip path and the push token. Static accessors let any
 * class read the first three without a Context; the token lives on the instance, reached through
 * getInstance().
 */
package com.lanvavel.powerprincess.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lanvavel.powerprincess.analytics.AnalyticsService;

/**
 * Application de l'app : garde l'activit\u00E9 courante, le chemin du zip des ressources et le token du push.
 */
public class App extends Application {

	private static App instance = null;
	private static Activity currentActivity = null;
	private static String resourcesZipPath = null;

	private String token = null;

	@Override
	public void onCreate() {
		super.onCreate();
		App.instance = this;
		// Analytics is set up with the application as context before any activity is created.
		AnalyticsService.getInstance(this);
	}

	public static App getInstance(){
		return App.instance;
	}

	public static Context getContext(){
		// Throws NullPointerException if called before onCreate has stored the instance.
		return App.instance.getApplicationContext();
	}

	public static Activity getCurrentActivity(){
		return App.currentActivity;
	}

	public static void setCurrentActivity(Activity activity){
		App.currentActivity = activity;
	}

	public static String getResourcesZipPath(){
		return App.resourcesZipPath;
	}

	public static void setResourcesZipPath(String path){
		App.resourcesZipPath = path;
	}

	public String getToken(){
		return this.token;
	}

	public void setToken(String token){
		this.token = token;
	}
}
