/*
 * Checks that the game's main expansion archive is on external storage before its resources are
 * used. expansionFilesDelivered tests each entry of the xAPKS table against the downloader
 * library's expected file name and size for the current activity. checkResourcesZip separately
 * builds the main OBB path from the installed package name and version code. If that file exists
 * and is readable, it records the path in App as the resources zip.
 */
package com.lanvavel.powerprincess.obb;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.lanvavel.powerprincess.global.App;
import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;

public class ObbHelper {

    /**
     * Each entry describes one expected expansion file: here a main file, version 14, of 45003140
     * bytes.
     */
    private static final XAPKFile[] xAPKS = {
        new XAPKFile(true, 14, 45003140L)
    };

    /**
     * Cette classe ne corrspond pas à un véritable fichier .obb mais à un fichier .zip qui contient
     * l'ensemble des ressources du jeu.
     */
    private static class XAPKFile {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize) {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }

    public static boolean expansionFilesDelivered() {
        for (XAPKFile xf : xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(App.getCurrentActivity(), xf.mIsMain, xf.mFileVersion);
            // The first missing or mismatched file returns false at once, and an empty table would
            // return true.
            if (!Helpers.doesFileExist(App.getCurrentActivity(), fileName, xf.mFileSize, false)) {
                return false;
            }
        }

        return true;
    }

    public static boolean checkResourcesZip() {
        try {

            PackageManager pm = App.getContext()
                .getPackageManager();

            PackageInfo pInfo = pm.getPackageInfo(App.getContext()
                .getPackageName(), 0);

            boolean zipReadable = true;

            String obbPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/Android/obb";
            // Uses the installed version code, not the table's version, so package p with version
            // code 14 gives <external>/Android/obb/p/main.14.p.obb.
            String obbFilePath = obbPath + "/" + pInfo.packageName + "/main." + pInfo.versionCode + "."
                + pInfo.packageName + ".obb";
            Log.d("PP", "obbFilePath : " + obbFilePath);

            File f = new File(obbFilePath);
            if (!f.exists()) {
                Log.d("PP", "Le fichier zip contenant les ressources n'est pas sur le t\u00E9l\u00E9phone.");
                zipReadable = false;
            }
            // This check runs even when the file is missing, so a missing file logs both messages.
            // The result is false either way.
            if (!f.canRead()) {
                Log.d("PP", "Le fichier zip contenant les ressources n'est pas lisible.");
                zipReadable = false;
            }

            if (zipReadable) {
                // The path is stored only when both checks pass, and any earlier value in App is
                // left unchanged otherwise.
                App.setResourcesZipPath(obbFilePath);
            }

            return zipReadable;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws.
        return false;
    }

}
