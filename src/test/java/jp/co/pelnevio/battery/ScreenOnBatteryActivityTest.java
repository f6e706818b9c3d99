/*
 * Drives the ScreenOnBatteryActivity settings screen. Ticking the "on" checkbox row starts
 * ScreenOnService and shows a toast; unticking stops it and shows another toast. On opening, a
 * stored true for "on" is kept only while ActivityManager lists a running service. In that case
 * the service is started again.
 */
package jp.co.pelnevio.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnBatteryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tickingTheBoxStartsAndStopsTheService() {
		ScreenOnBatteryActivity activity = Robolectric.buildActivity(ScreenOnBatteryActivity.class).setup().get();
		// After setup the ad container holds exactly one child, the banner wrapper.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_layout01)).getChildCount());

		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// The test assumes row 1 of the list is the "on" checkbox; the title check guards that
		// assumption.
		CheckBoxPreference on = (CheckBoxPreference) list.getAdapter().getItem(1);
		assertEquals(app.getString(R.string.title1), on.getTitle());
		ShadowApplication shadowApp = shadowOf(app);

		// Clicks the row as a user tap would, turning the box from unchecked to checked.
		shadowOf(list).performItemClick(1);
		assertTrue(on.isChecked());
		assertEquals(ScreenOnService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		assertEquals(app.getString(R.string.toast01), ShadowToast.getTextOfLatestToast());

		shadowOf(list).performItemClick(1);
		assertFalse(on.isChecked());
		// Unticking stops the service, which Robolectric records as a stopped service.
		assertEquals(ScreenOnService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
		assertEquals(app.getString(R.string.toast02), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingKeepsTheBoxOnlyWhileAServiceOfThePackageRuns() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on", true).commit();
		ScreenOnBatteryActivity stale = Robolectric.buildActivity(ScreenOnBatteryActivity.class).setup().get();
		// No service is listed as running, so the stored true is dropped to unchecked and nothing
		// is started.
		assertFalse(((CheckBoxPreference) stale.findPreference("on")).isChecked());
		assertNull(shadowOf(app).getNextStartedService());

		// Written again so that the second open starts from a stored true, whatever the first open
		// saved.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("on", true).commit();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ScreenOnService.class);
		// ActivityManager now reports this one running service, ScreenOnService of this package.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		ScreenOnBatteryActivity live = Robolectric.buildActivity(ScreenOnBatteryActivity.class).setup().get();
		assertTrue(((CheckBoxPreference) live.findPreference("on")).isChecked());
		// With the service listed as running, the box stays ticked and the screen starts the
		// service again.
		assertEquals(ScreenOnService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
