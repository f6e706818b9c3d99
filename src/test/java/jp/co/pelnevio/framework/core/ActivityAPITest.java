/*
 * Checks how the ad base activity picks and places a banner. Outside Japan it is always AdMob's
 * AdView. In Japan, the ad_id and ad_allocate strings saved in the "pref" shared preferences
 * choose between nend, mediba and AMoAd. An AMoAd banner that gets no ad is replaced by AdView.
 * AdScreen acts as a library caller that asks for mediba itself; restore resets its static fields
 * and the locale after each test, because statics outlive the test instance.
 */
package jp.co.pelnevio.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.ads.AdView;

import java.util.Locale;

import jp.co.cyberagent.AMoAdView;
import jp.co.pelnevio.battery.R;
import jp.co.pelnevio.battery.ScreenOnBatteryActivity;
import jp.co.pelnevio.framework.exception.PelnevioAdException;

import mediba.ad.sdk.android.openx.MasAdView;

import net.nend.android.NendAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityAPITest {

    /** A library caller's screen: its content is set in setViewID, before the ad is set up. */
    public static class AdScreen extends pelnevioAdActivity {
        /**
         * Static so that a test can change it before Robolectric constructs the activity.
         */
        static int container = R.id.ad_layout01;
        /**
         * Null by default, which the rejection test relies on.
         */
        static String auid = null;

        @Override
        protected void setViewID() {
            setContentView(R.layout.main_ad);
            // Registers mediba with the container the banner goes into; with container 0 the test
            // expects creation to throw PelnevioAdException.
            initSetType(TYPE_MEDIBA, container);
            LayoutID.put(TYPE_MEDIBA, R.layout.ad_mediba);
            LayoutID.put(ADD_LAYOUT_ID, R.id.adView);
            // In Japan, a null auid here makes create throw PelnevioAdException.
            Parametars.put(MEDIBA_AUID, auid);
        }
    }

    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(defaultLocale);
        AdScreen.container = R.id.ad_layout01;
        AdScreen.auid = null;
    }

    static void save(String adId, String allocate) {
        // Writes the same file and keys that the ad base class reads. A null value given to
        // putString removes the key, so save("07", null) leaves no allocation.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putString(IintriAdInterfaceBase.PREF_AD_ID, adId)
                .putString(IintriAdInterfaceBase.PREF_AD_ALLOCATE, allocate).commit();
    }

    static Class<?> banner(Activity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.ad_layout01);
        // Reads the banner through the same container, then wrapper, then banner layout as
        // StartApp.
        return ((ViewGroup) container.getChildAt(0)).getChildAt(0).getClass();
    }

    static Class<?> settingsBanner() {
        return banner(Robolectric.buildActivity(ScreenOnBatteryActivity.class).setup().get());
    }

    @Test
    public void outsideJapanTheBannerIsAlwaysAdMob() {
        // Outside Japan, a saved id is ignored.
        save("07", null);
        assertEquals(AdView.class, settingsBanner());
        // Language ja without a country still counts as outside Japan.
        Locale.setDefault(Locale.JAPANESE);
        assertEquals(AdView.class, settingsBanner());
    }

    @Test
    public void inJapanTheSavedTypeChoosesTheBanner() {
        Locale.setDefault(Locale.JAPAN);
        // With nothing saved, Japan gets the nend banner.
        assertEquals(NendAdView.class, settingsBanner());
        // "mediba_1:" lists only mediba, with weight 1, so mediba is always drawn.
        save("99", "mediba_1:");
        assertEquals(MasAdView.class, settingsBanner());
        // Id "03" with no allocation goes back to nend.
        save("03", null);
        assertEquals(NendAdView.class, settingsBanner());
    }

    @Test
    public void amoadThatGetsNoAdIsReplacedByAdMob() {
        Locale.setDefault(Locale.JAPAN);
        save("05", null);
        // Stops at start() without resume, so the first banner can be checked before pending
        // main-looper work runs.
        ScreenOnBatteryActivity activity = Robolectric.buildActivity(ScreenOnBatteryActivity.class).create().start().get();
        assertEquals(AMoAdView.class, banner(activity));
        // After idling the looper, the test expects AdView in place of the AMoAd banner and still
        // a single child in the container, so the old banner is replaced rather than joined.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdView.class, banner(activity));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_layout01)).getChildCount());
    }

    @Test
    public void theScreenLivesThroughItsLifecycleWithAnAd() {
        ActivityController<ScreenOnBatteryActivity> settings = Robolectric.buildActivity(ScreenOnBatteryActivity.class).setup();
        // A full pause, stop, restart and resume cycle must keep exactly one banner in the
        // container.
        settings.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) settings.get().findViewById(R.id.ad_layout01)).getChildCount());
        settings.pause().stop().destroy();
        Locale.setDefault(Locale.JAPAN);
        AdScreen.auid = "auid";
        ActivityController<AdScreen> screen = Robolectric.buildActivity(AdScreen.class).setup();
        // AdScreen asks for mediba itself, so it gets MasAdView without any saved preferences.
        assertEquals(MasAdView.class, banner(screen.get()));
        screen.pause().stop().restart().start().resume().pause().stop().destroy();
    }

    @Test
    public void missingContainerOrMedibaIdIsRejected() {
        Locale.setDefault(Locale.JAPAN);
        // With the default null auid, creation is rejected.
        assertThrows(PelnevioAdException.class, () -> Robolectric.buildActivity(AdScreen.class).create());
        AdScreen.container = 0;
        AdScreen.auid = "auid";
        // A valid auid with container 0 is rejected too.
        assertThrows(PelnevioAdException.class, () -> Robolectric.buildActivity(AdScreen.class).create());
    }
}
