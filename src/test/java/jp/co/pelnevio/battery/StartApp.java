/*
 * Launches the battery package's launcher activity under Robolectric, finding it through the
 * package manager's launch intent. It prints the title, the banner class inside the ad container,
 * and one line per preference row with checkbox state and summary. It makes no assertions and
 * fails only if a lookup or cast fails.
 */
package jp.co.pelnevio.battery;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: Robolectric stands in for the device and launches the app as its launcher
 * would, then prints what the screen shows. Not part of the test run; see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.co.pelnevio.battery");
		// The launch intent's component names the activity class; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

		System.out.println("== " + activity.getTitle() + " (" + cls.getName() + ")");
		ViewGroup ad = (ViewGroup) activity.findViewById(R.id.ad_layout01);
		// The banner sits two levels down: ad container, then wrapper ViewGroup, then the banner
		// view.
		System.out.println("ad banner: " + ((ViewGroup) ad.getChildAt(0)).getChildAt(0).getClass().getName());
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Preference p = (Preference) list.getAdapter().getItem(i);
			// Only two-state rows get a mark, so a checked "on" row prints as "row 1: [x]"
			// followed by its title.
			String state = p instanceof TwoStatePreference
					? (((TwoStatePreference) p).isChecked() ? " [x]" : " [ ]") : "";
			// The summary is appended after " - " only when it is not null.
			System.out.println("row " + i + ":" + state + " " + p.getTitle()
					+ (p.getSummary() == null ? "" : " - " + p.getSummary()));
		}
	}
}
