/*
 * Tests for the AppWeb activity, run under Robolectric. Each test launches the activity through
 * start() and finds the WebView in its layout. It then checks the loaded URL, the JavaScript
 * setting and the title, or, with no connected network, that a toast appears and the activity
 * finishes. Tests change the JVM default locale, so restoreLocale puts the captured one back after
 * each test.
 */
package jp.co.pelnevio.appweblibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppWebTest {

	/**
	 * Captured when JUnit creates the instance for a test method, before that test's body changes
	 * the locale.
	 */
	private final Locale defaultLocale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(defaultLocale);
	}

	private AppWeb start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWeb.class);
		// setup() runs create through resume, so the activity has already chosen and loaded its
		// page when get() returns.
		return Robolectric.buildActivity(AppWeb.class, intent).setup().get();
	}

	private WebView webView(AppWeb activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Assumes the content view's first child is a ViewGroup whose first child is the WebView;
		// a layout change breaks these casts.
		return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void connectedLoadsTheEnglishPageWithJavaScript() {
		AppWeb activity = start();
		WebView web = webView(activity);
		assertEquals("https://appsite.example/app/en/index.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals("Recommended Apps", activity.getTitle());
	}

	@Test
	public void onlyTheExactJapanLocaleLoadsTheJapanesePage() {
		// Locale.JAPAN carries both language ja and country JP.
		Locale.setDefault(Locale.JAPAN);
		AppWeb activity = start();
		assertEquals("https://appsite.example/app/index.html", shadowOf(webView(activity)).getLastLoadedUrl());
		assertEquals("おすすめアプリ", activity.getTitle());

		// Locale.JAPANESE has the language but no country, and the test expects the English page,
		// so the choice needs the exact ja_JP pair.
		Locale.setDefault(Locale.JAPANESE);
		assertEquals("https://appsite.example/app/en/index.html", shadowOf(webView(start())).getLastLoadedUrl());
	}

	@Test
	public void offlineShowsTheMessageAndFinishes() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network at all, the activity is expected to show the failure toast and
		// finish during setup.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppWeb activity = start();
		assertEquals("Communication failure.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// A network that exists but is DISCONNECTED must also count as offline, so the check has
		// to look at the connection state and not just whether network info is present.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertTrue(start().isFinishing());
	}
}
