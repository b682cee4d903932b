/*
 * Robolectric tests of DownloadActivity, reached the way a user reaches it: with no expansion
 * file, launching SplashActivity queues an intent that Launch.start then runs. Each test begins on
 * that screen with the downloader service stub already started and bound, so its refused-licence
 * state has been delivered. The tests then call the activity's downloader callbacks directly and
 * read the widgets or the next started activity.
 */
package com.lanvavel.powerprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.lanvavel.powerprincess.activity.DownloadActivity;
import com.lanvavel.powerprincess.activity.SplashActivity;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The download screen, started as SplashActivity starts it when the expansion file is missing. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private DownloadActivity activity;

	@Before
	public void startFromTheSplash() throws Exception {
		Launch.start(new Intent(app, SplashActivity.class));
		// getNextStartedActivity pops the intent the splash queued; with no obb file written it
		// names DownloadActivity, hence the cast.
		activity = (DownloadActivity) Launch.start(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theRefusedLicenceReachesTheScreen_andProgressShows() {
		// The service stub answers every start with STATE_FAILED_UNLICENSED, which the activity
		// logs under tag PP; the null check shows this failure starts no other activity.
		assertTrue(ShadowLog.getLogsForTag("PP").stream().anyMatch(l -> l.msg.equals("onDownloadStateChanged : " + IDownloaderClient.STATE_FAILED_UNLICENSED)));
		assertNull(shadowOf(app).getNextStartedActivity());

		// 50 bytes of 200 is 25 percent, shown both as the text 25% and as the bar's progress.
		activity.onDownloadProgress(new DownloadProgressInfo(200, 50));
		assertEquals("25%", ((TextView) activity.findViewById(R.id.download_progress_text_view)).getText().toString());
		assertEquals(25, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
	}

	@Test
	public void theServiceNotification_opensTheDownloadScreen() {
		// FLAG_NO_CREATE gives null unless an equal PendingIntent with request code 0 already
		// exists, so non-null shows one aimed at DownloadActivity was made during the start.
		assertNotNull(PendingIntent.getActivity(app, 0, new Intent(app, DownloadActivity.class), PendingIntent.FLAG_NO_CREATE));
	}

	@Test
	public void completion_startsTheGameOnce_andOnlyWithTheZip() throws Exception {
		// Completion with no zip on disk must not start the game.
		activity.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		assertNull(shadowOf(app).getNextStartedActivity());

		// An empty file is enough for completion to start the game.
		Launch.obbFile().createNewFile();
		activity.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// A further completion after the game has started starts nothing more.
		activity.onDownloadStateChanged(IDownloaderClient.STATE_COMPLETED);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
