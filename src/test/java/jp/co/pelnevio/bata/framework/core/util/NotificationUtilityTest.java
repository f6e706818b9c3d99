/*
 * Checks NotificationUtility against Robolectric's notification manager shadow. Text set with
 * setLatestEventInfo is what show and refresh post. Cancelling removes the notification posted
 * under that id.
 */
package jp.co.pelnevio.bata.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilityTest {

	@Test
	public void showRefreshAndCancel() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(), 0);
		// The id 5 given here is the one refreshNotification posts under later.
		NotificationUtility util = NotificationUtility.getInstance(app, 5, android.R.drawable.stat_notify_chat, "ticker");

		util.setLatestEventInfo("app", "first", pi);
		// Posted under the id 7 passed here, not under the 5 from getInstance.
		util.showNotification(7, 0);
		assertEquals("first", text(nm.getNotification(7)));

		util.setLatestEventInfo("app", "second", pi);
		util.refreshNotification();
		// Refresh reposts under id 5 with the latest text "second", set after the first show.
		assertEquals("second", text(nm.getNotification(5)));

		util.cancelNotification(7);
		assertNull(nm.getNotification(7));
	}

	private static String text(Notification n) {
		// String.valueOf turns a missing text into "null" instead of throwing, so a mismatch fails
		// the equality check.
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
