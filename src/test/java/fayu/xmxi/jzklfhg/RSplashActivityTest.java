/*
 * Robolectric tests of RSplashActivity's launch flow, with a local HTTP server standing in for the
 * page the activity downloads. launch serves a page, starts the activity and pumps the main looper
 * until an ad view appears or the activity finishes. assertMainActivity then checks the started
 * MainActivity's three ID extras and that the splash is finishing. The cases cover a full page, an
 * ad dismissed without window focus, a page with missing marker pairs and a failed download.
 */
package fayu.xmxi.jzklfhg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RSplashActivityTest {
    /**
     * Four IDs, each between an opening and closing marker pair; the tests expect 3003 to become
     * the splash place ID and 1001, 2002 and 4004 to reach MainActivity.
     */
    static final String PAGE = "广位置开始1001广位置结束横向开始2002横向结束开闪开始3003开闪结束插进开始4004插进结束";

    /** Serves page (404 if null) as blog.example through the proxy settings; waits for the ad. */
    static ActivityController<RSplashActivity> launch(String page) throws Exception {
        // Port 0 lets the system pick a free port, read back for the proxy port below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page == null ? new byte[0] : page.getBytes("UTF-8");
            // A length of -1 sends the 404 with no body at all.
            exchange.sendResponseHeaders(page == null ? 404 : 200, page == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // With these proxy properties set, plain-HTTP requests go to this server whatever host
        // they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        ActivityController<RSplashActivity> splash = Robolectric.buildActivity(RSplashActivity.class).setup();
        ViewGroup ads = splash.get().findViewById(R.id.adsRl);
        // Bounded at 1000 rounds of 10 ms, about 10 s; a finishing activity ends the wait, since
        // the failure paths add no ad view.
        for (int i = 0; ads.getChildCount() == 0 && !splash.get().isFinishing(); i++) {
            assertTrue(i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        return splash;
    }

    static void assertMainActivity(ActivityController<RSplashActivity> splash, String... ids) {
        // getNextStartedActivity consumes the intent, so call this once per launch.
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ids[0], intent.getStringExtra("EXTRA_BLOG1"));
        assertEquals(ids[1], intent.getStringExtra("EXTRA_BLOG2"));
        assertEquals(ids[2], intent.getStringExtra("EXTRA_BLOG4"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void downloadedIdsReachTheAdAndMainActivity() throws Exception {
        ActivityController<RSplashActivity> splash = launch(PAGE);
        assertEquals(RSplashActivity.class.getName(), splash.get().getPackageManager()
                .getLaunchIntentForPackage("fayu.xmxi.jzklfhg").getComponent().getClassName());
        ViewGroup ads = splash.get().findViewById(R.id.adsRl);
        assertEquals("3003", ((TextView) ads.getChildAt(0)).getText().toString());
        splash.windowFocusChanged(true);
        // Five seconds reaches the stub's 5000 ms dismissal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertMainActivity(splash, "1001", "2002", "4004");
    }

    @Test
    public void adDismissedWithoutFocusOpensMainActivityOnRestart() throws Exception {
        ActivityController<RSplashActivity> splash = launch(PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Dismissal before the window gains focus opens nothing yet; the restart below does.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.pause().stop().restart();
        assertMainActivity(splash, "1001", "2002", "4004");
    }

    @Test
    public void missingMarkerPairKeepsThatIdAndTheLaterOnesAtDefault() throws Exception {
        // an empty app ID stays default too; with no splash ID the ad fails and MainActivity opens at once
        assertMainActivity(launch(PAGE.replace("1001", "").replace("开闪", "")), "YOUR_APP_ID", "2002", "YOUR_INTERSTITIAL_AD_ID");
    }

    @Test
    public void unreadablePageKeepsAllDefaults() throws Exception {
        assertMainActivity(launch(null), "YOUR_APP_ID", "YOUR_BANNER_AD_ID", "YOUR_INTERSTITIAL_AD_ID");
    }
}
