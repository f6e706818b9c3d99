/*
 * Runs Ad_idReceiver against a local HTTP server that serves the xml field as /ad.xml. It checks
 * what the receiver saves in "pref": the ad_id of the entry whose name matches the app, and an
 * ad_allocate string of "type_weight:" pairs. When the entry has no allocation of its own, the
 * pairs come from ad_allocate_default. download polls until ad_id appears or the return code is
 * "1".
 */
package jp.co.pelnevio.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import mediba.ad.sdk.android.openx.MasAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Ad_idReceiverTest {

    /**
     * The app's entry, which has its own allocation, sits between two other entries; FixedApp has
     * no allocation, so it takes the default.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ads>\n"
            + "<ad name=\"OtherApp\" id=\"02\"/>\n"
            + "<ad name=\"ScreenOnBattry\" id=\"99\">\n"
            + "<ad_allocate_type type=\"mediba\" weight=\"1\"/>\n"
            + "</ad>\n"
            + "<ad name=\"FixedApp\" id=\"05\"/>\n"
            + "<ad_allocate_default>\n"
            + "<ad_allocate_type type=\"Nend\" weight=\"2\"/>\n"
            + "</ad_allocate_default>\n</ads>\n";

    private final Locale defaultLocale = Locale.getDefault();
    private final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE);
    /**
     * Not final, so a test can replace the body before downloading; the handler reads it on every
     * request.
     */
    private String xml = XML;
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the OS pick a free loopback port, so parallel runs do not clash.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad.xml", exchange -> {
            byte[] body = xml.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Built from the port actually bound.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.xml";
    }

    @After
    public void stop() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
        Locale.setDefault(defaultLocale);
    }

    /** Starts the download and waits (at most 10 s) until it saved an ad_id or failed. */
    private Ad_idReceiver download(String app, String from) throws InterruptedException {
        Ad_idReceiver receiver = new Ad_idReceiver(RuntimeEnvironment.getApplication(), app, from);
        // Starts the download and save.
        receiver.PreferenceWriting();
        // 200 tries of 50 ms give at most 10 s; it returns either way, and the assertions then
        // catch a timeout.
        for (int i = 0; i < 200 && !pref.contains("ad_id") && !"1".equals(receiver.getReturnCode()); i++) {
            Thread.sleep(50);
        }
        return receiver;
    }

    @Test
    public void savesTheAppsAllocationWhichChoosesTheBanner() throws Exception {
        download("ScreenOnBattry", url);
        assertEquals("99", pref.getString("ad_id", null));
        // The single mediba type with weight 1 is saved as "mediba_1:".
        assertEquals("mediba_1:", pref.getString("ad_allocate", null));

        Locale.setDefault(Locale.JAPAN);
        // That saved pair picks MasAdView in Japan, so this test also depends on ActivityAPITest's
        // banner lookup.
        assertEquals(MasAdView.class, ActivityAPITest.settingsBanner());
    }

    @Test
    public void aFixedIdTakesTheDefaultAllocation() throws Exception {
        Ad_idReceiver receiver = download("FixedApp", url);
        assertEquals("05", receiver.getAd_id());
        assertEquals("05", pref.getString("ad_id", null));
        // FixedApp has no allocation of its own, so the default Nend with weight 2 is saved as
        // "Nend_2:".
        assertEquals("Nend_2:", pref.getString("ad_allocate", null));
    }

    @Test
    public void theEntryRightAfterADefaultAllocationListedFirstIsFound() throws Exception {
        // Here the default block comes first; the parser must not skip the entry that follows it.
        xml = "<ads>\n<ad_allocate_default>\n<ad_allocate_type type=\"Nend\" weight=\"2\"/>\n</ad_allocate_default>\n"
                + "<ad name=\"ScreenOnBattry\" id=\"99\">\n<ad_allocate_type type=\"mediba\" weight=\"1\"/>\n</ad>\n</ads>\n";
        download("ScreenOnBattry", url);
        assertEquals("99", pref.getString("ad_id", null));
        assertEquals("mediba_1:", pref.getString("ad_allocate", null));
    }

    @Test
    public void aFailedDownloadSavesNothing() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing listens there and the connection is
        // refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        Ad_idReceiver receiver = download("ScreenOnBattry", "http://127.0.0.1:" + port + "/ad.xml");
        // "1" is the failure return code, and nothing is saved.
        assertEquals("1", receiver.getReturnCode());
        assertFalse(pref.contains("ad_id"));
    }
}
