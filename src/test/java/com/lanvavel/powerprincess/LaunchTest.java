/*
 * Robolectric tests of the launch path: the launcher intent goes through Launch.start, and the
 * activity it queues next is checked. An expansion file of the expected size leads to AppActivity
 * after a one-second delay and sets App's zip path; a missing or wrongly sized file leads to
 * DownloadActivity. The last test starts AppActivity directly and checks that the logged push id
 * is the one App keeps.
 */
package com.lanvavel.powerprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvavel.powerprincess.activity.DownloadActivity;
import com.lanvavel.powerprincess.global.App;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The launch from the splash, and the push registration that the game's activity starts. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the intent the launch activity queued, or null when it queued none during start.
	 */
	private Intent launch() throws Exception {
		Launch.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * A file of the given length, created if absent; only its size matters to the existence check.
	 */
	private static File obb(long size) throws Exception {
		File f = Launch.obbFile();
		try (RandomAccessFile file = new RandomAccessFile(f, "rw")) {
			file.setLength(size);
		}
		return f;
	}

	@Test
	public void withTheExpansionFile_theGameStartsAfterOneSecond() throws Exception {
		// This length passes the app's size check, where the next test's 1000 bytes does not.
		File zip = obb(45003140L);
		long created = SystemClock.uptimeMillis();
		assertNull(launch());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Counted from just before the launch, since Launch.start itself advances the clock:
		// idling to created + 999 ms leaves the game unstarted, and one more millisecond reaches
		// the one-second mark.
		looper.idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(app).getNextStartedActivity());
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The splash stores the file's absolute path for the game.
		assertEquals(zip.getAbsolutePath(), App.getResourcesZipPath());
	}

	@Test
	public void withoutTheExpansionFileOrWithAWrongSize_theDownloadScreenStarts() throws Exception {
		assertEquals(DownloadActivity.class.getName(), launch().getComponent().getClassName());
		// A file of the wrong length counts as missing.
		obb(1000L);
		assertEquals(DownloadActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void theGameRegistersForPush_andTheIdReachesApp() throws Exception {
		Launch.start(new Intent(app, AppActivity.class));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GooglePlayService");
		// The GCM stub makes a new random id on each call, so a match shows that the logged id and
		// App's token come from the same registration.
		assertEquals("Reg id : " + App.getInstance().getToken(), logs.get(logs.size() - 1).msg);
	}
}
