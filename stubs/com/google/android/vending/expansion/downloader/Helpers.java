/*
 * Stand-in for the helpers of Google's APK Expansion downloader library: the expansion file's
 * name, and whether it lies, with its exact size, in the app's obb folder.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Helpers {

    public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
        return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
    }

    public static boolean doesFileExist(Context c, String fileName, long fileSize, boolean deleteFileOnMismatch) {
        File f = new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName(), fileName);
        if (!f.exists()) {
            return false;
        }
        if (f.length() == fileSize) {
            return true;
        }
        if (deleteFileOnMismatch) {
            f.delete();
        }
        return false;
    }
}
