package com.lanvavel.powerprincess.global;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.opengl.GLES10;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Permet de g\u00E9rer quelques infos sur le t\u00E9l\u00E9phone (dimensions de l'\u00E9cran, taille max des textures, etc...)
 *
 */
public class Device {

	private static Point screenSize = null;

	/**
	 * Retourne la taille de l'\u00E9cran
	 * @return Dimensions de l'\u00E9cran
	 */
	public static Point getScreenSize(){
		// The size is recomputed on every call, and the static field is overwritten but never read
		// here.
		WindowManager window = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		window.getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		Device.screenSize = new Point(width, height);
		return Device.screenSize;
	}
	
	/**
	 * Retourne la largeur d'\u00E9cran correspondant \u00E0 X % de la largeur r\u00E9elle
	 * @param percentage pourcentage de la largeur de la fen\u00EAtre
	 */
	public static int getWidthOfScreenPercentage(int percentage){
		// Float division keeps precision, e.g. width 1080 at 50% gives 10.8*50 = 540, where
		// integer division would give 10*50 = 500. The result is truncated, not rounded.
		return (int)((Device.getScreenSize().x/100.0f) * percentage);
	}
	
	/**
	 * Retourne la hauteur d'\u00E9cran correspondant \u00E0 X % de la hauteur r\u00E9elle
	 * @param percentage pourcentage de la hauteur de la fen\u00EAtre
	 */
	public static int getHeightOfScreenPercentage(int percentage){
		return (int)((Device.getScreenSize().y/100.0f) * percentage);
	}
	
	/**
	 * Retourne une largeur en pourcentage \u00E0 partir de la taille actuelle de l'\u00E9cran.
	 * @param width largeur \u00E0 transformer en %.
	 */
	public static int getPercentageOfScreenWidth(int width){
		// This is the inverse of getWidthOfScreenPercentage, e.g. 270 px on a 1080 px width gives
		// 25. The result is truncated.
		return (int)((100.0f/Device.getScreenSize().x) * width);
	}
	
	/**
	 * Indique si le t\u00E9l\u00E9phone est une tablette ou pas.
	 */
	public static boolean isTablet(){
		// Size classes large and xlarge count as tablets.
		return (App.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Retourne la taille maximale des textures.
	 */
	public static int getMaxTextureSize(){
		int maxSize[] = new int[1];
        // This only gives a meaningful value on a thread with a current OpenGL context.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
	}
	
	/**
	 * Retourne vrai si l'application est en portrait
	 */
	public static boolean isOrientationPortrait(){
		return App.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Retourne vrai si l'application est en paysage
	 */
	public static boolean isOrientationLandscape(){
		return App.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	/** Returns the consumer friendly device name */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the manufacturer, e.g. "acme" with model "acme X1" gives "Acme X1". The
		// check is case-sensitive.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	private static String capitalize(String s) {
		// Null or empty input gives ""; otherwise only the first character is uppercased.
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	} 
}
