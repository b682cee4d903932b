/*
 * Drives the app under Robolectric as Android would, both as a runnable entry point and as helpers
 * for the other tests. start() follows the chain of activities from the launcher intent, handing
 * each to start(Intent), which also runs the service the activity started and waits for its queued
 * AsyncTasks. obbFile gives the path where tests write the expansion file, so changes here alter
 * every test's setup.
 */
package com.lanvavel.powerprincess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app in Robolectric, its host, as Android would, from the launcher's intent
 * on, and follows each activity that is started. mvn test -Dtest=Launch [-Dobb=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Sends Robolectric's log output to the console so the app's log lines show during a run.
		ShadowLog.stream = System.out;
		String obb = System.getProperty("obb");
		// With -Dobb set, that file is copied into place first, so the launch takes the path where
		// the expansion file exists.
		if (obb != null) {
			Files.copy(new File(obb).toPath(), obbFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Loops until an activity starts no other: each pass starts one, lets a second of
		// main-looper time pass so delayed posts such as the splash's one-second wait run, then
		// takes the next queued intent.
		while (intent != null) {
			System.out.println("Activity: " + intent.getComponent().getClassName());
			start(intent);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			intent = shadowOf(app).getNextStartedActivity();
		}
	}

	/** The expansion file's place, as the app looks for it. */
	public static File obbFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.lanvavel.powerprincess");
		// Made here so callers can create or copy the file at once; an existing folder is left as
		// it is.
		dir.mkdirs();
		// Matches the main-file name that Helpers.getExpansionAPKFileName builds for version code
		// 14.
		return new File(dir, "main.14.com.lanvavel.powerprincess.obb");
	}

	/**
	 * Starts the activity that the intent names, doing the host's part that Robolectric leaves
	 * undone: the service that it starts is created, started and bound, and the background tasks
	 * that it runs are let end.
	 */
	public static Activity start(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// create() runs only onCreate, so any service it started can be set up below before the
		// rest of the lifecycle runs.
		var activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
		// Only the first started service is popped and handled.
		Intent started = shadowOf(app).getNextStartedService();
		if (started != null) {
			Service service = Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
				.create().startCommand(0, 1).get();
			// Without this registration Robolectric's bindService would not hand the activity this
			// service's binder.
			shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(), service.onBind(started));
		}
		// The remaining lifecycle in Android's order, up to a visible activity.
		activity.start().postCreate(null).resume().visible();
		CountDownLatch tasksDone = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
		// every AsyncTask queued before it has ended; after 10 seconds the wait gives up without
		// failing.
		AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
		tasksDone.await(10, TimeUnit.SECONDS);
		// Runs the callbacks those tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.get();
	}
}
