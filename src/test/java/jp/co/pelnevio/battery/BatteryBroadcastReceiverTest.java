/*
 * Sends a boot-completed broadcast and checks that ScreenOnService is started only when the
 * default preference "on" is true.
 */
package jp.co.pelnevio.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryBroadcastReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private Intent bootAndNextStartedService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the receiver before the started-service
		// queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the next recorded service start from the queue, or null when no service was
		// started.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsTheServiceWhenTurnedOn() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on", true).commit();
		assertEquals(ScreenOnService.class.getName(), bootAndNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootStartsNothingWhenOffOrNeverSet() {
		// With "on" never written, the receiver has to treat the missing value as off.
		assertNull(bootAndNextStartedService());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on", false).commit();
		assertNull(bootAndNextStartedService());
	}
}
