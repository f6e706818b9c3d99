/*
 * Creates ScreenOnService with Robolectric and drives it with broadcasts. A battery level change
 * followed by screen-on makes a worker thread post ongoing notification 1 with the icon for that
 * level. Screen-off or user-present removes the notification at once and ends the worker. Because
 * the notification comes from another thread, screenOn polls for it, and screenOff joins the
 * thread read by reflection from mThread before idling the main looper.
 */
package jp.co.pelnevio.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ShadowNotificationManager notifications;
	private ScreenOnService service;

	@Before
	public void startService() {
		// Only create() runs; the tests expect the service to react to the broadcasts below after
		// that step alone.
		service = Robolectric.buildService(ScreenOnService.class).create().get();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Screen-off or unlock: the icon must be gone at once; then the interrupted worker ends. */
	private void screenOff(String action) throws Exception {
		broadcast(new Intent(action));
		assertNull(notifications.getNotification(1));
		// Reads the private field mThread by reflection, so renaming that field breaks these
		// tests.
		Field worker = ScreenOnService.class.getDeclaredField("mThread");
		worker.setAccessible(true);
		((Thread) worker.get(service)).join(5000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void level(int level) {
		// Only EXTRA_LEVEL is set; level 57, for example, is expected to give icon R.drawable.b57.
		broadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
	}

	/** Screen-on, then waits (at most 5 s) for the worker thread to post notification 1 with that icon. */
	private Notification screenOn(int icon) throws InterruptedException {
		broadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// 100 tries of 50 ms each give at most 5 seconds. After that it returns whatever is
		// posted, possibly null or the wrong icon, and the caller's assertion reports it.
		for (int i = 0; i < 100; i++) {
			Notification n = notifications.getNotification(1);
			// Matches the icon, not just any notification, so an icon left over from an earlier
			// level is not taken.
			if (n != null && n.icon == icon) {
				return n;
			}
			Thread.sleep(50);
		}
		return notifications.getNotification(1);
	}

	@Test
	public void screenOnShowsTheLevelIconUntilScreenOff() throws Exception {
		level(57);
		Notification n = screenOn(R.drawable.b57);
		assertNotNull(n);
		assertEquals(R.drawable.b57, n.icon);
		// The notification must be ongoing, which the user cannot clear.
		assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Tapping the notification is expected to open the settings activity.
		assertEquals(ScreenOnBatteryActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		screenOff(Intent.ACTION_SCREEN_OFF);
	}

	@Test
	public void unlockClearsTheIconAndTheNextScreenOnShowsTheNewLevel() throws Exception {
		level(20);
		assertEquals(R.drawable.b20, screenOn(R.drawable.b20).icon);
		screenOff(Intent.ACTION_USER_PRESENT);

		// After an unlock, a new level of 100 must show b100, so the service uses the latest level
		// at each screen-on.
		level(100);
		assertEquals(R.drawable.b100, screenOn(R.drawable.b100).icon);
		screenOff(Intent.ACTION_SCREEN_OFF);
	}
}
