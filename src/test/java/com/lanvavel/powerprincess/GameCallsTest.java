/*
 * Robolectric tests of the Java helpers the game calls. The Tracker stub writes each analytics hit
 * under tag GAv4 as a sorted map, so the tests read it back from the log and look for substrings
 * such as &cd=menu. Device's screen math and its tablet and orientation checks run under set
 * resource qualifiers, and its device name under set Build values.
 */
package com.lanvavel.powerprincess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvavel.powerprincess.analytics.AnalyticsService;
import com.lanvavel.powerprincess.global.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

/** What the game calls: analytics, as App sets it up, and device info. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	/**
	 * The newest GAv4 log entry; throws if nothing has been logged yet.
	 */
	private static String lastHit() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GAv4");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void analyticsSendsScreensAndEvents() {
		AnalyticsService analytics = AnalyticsService.getRef();
		analytics.trackScreen("menu");
		assertTrue(lastHit(), lastHit().contains("&cd=menu") && lastHit().contains("&t=screenview"));
		analytics.trackBonus("shield", 2, 5);
		// The ", " separators come from the TreeMap's toString, which sorts keys, so &ea, &ec and
		// &el appear side by side as in "&ea=shield, &ec=bonus, &el=2_5".
		assertTrue(lastHit(), lastHit().contains("&ea=shield, &ec=bonus, &el=2_5"));
		analytics.trackDeath(2, 5);
		// A death puts its two numbers into the action as 2_5 and sets no label.
		assertTrue(lastHit(), lastHit().contains("&ea=2_5, &ec=death") && !lastHit().contains("&el="));
	}

	@Test
	@Config(qualifiers = "w1080dp-h1920dp-normal-port-mdpi")
	public void deviceScreen() {
		// 1080dp at mdpi is 1080 px, so 50% gives 540 and 270 px is 25% of the width.
		assertEquals(540, Device.getWidthOfScreenPercentage(50));
		assertEquals(25, Device.getPercentageOfScreenWidth(270));
		assertFalse(Device.isTablet());
		assertTrue(Device.isOrientationPortrait() && !Device.isOrientationLandscape());
		// The leading + adds large size and landscape to the current qualifiers; the large size is
		// what makes isTablet true.
		RuntimeEnvironment.setQualifiers("+large-land");
		assertTrue(Device.isTablet());
		assertTrue(Device.isOrientationLandscape() && !Device.isOrientationPortrait());
	}

	@Test
	public void deviceNameNamesTheMakerOnce() {
		ShadowBuild.setManufacturer("acme");
		ShadowBuild.setModel("acme X1");
		// Whether or not the model already begins with the maker, the name comes out with the
		// maker once and capitalised.
		assertEquals("Acme X1", Device.getDeviceName());
		ShadowBuild.setModel("X1");
		assertEquals("Acme X1", Device.getDeviceName());
	}
}
