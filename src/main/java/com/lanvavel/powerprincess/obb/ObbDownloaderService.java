package com.lanvavel.powerprincess.obb;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * Service qui t\u00E9l\u00E9charge le fichier d'extension (le zip des ressources) pour DownloadActivity.
 */
public class ObbDownloaderService extends DownloaderService {
}
