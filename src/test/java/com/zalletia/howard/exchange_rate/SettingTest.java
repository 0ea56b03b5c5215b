/*
 * Drives the setting screen under Robolectric, opening it with the intent MainActivity's settings
 * button starts, and checks what it stores in the Preference file: the jpy rate typed in ed3 and
 * the SW1 switch. The get-rate tests serve answers from a local RatesServer on a free port and
 * point setting at it through the rate.url system property. They then wait in Start.settle until
 * the progress dialog closes. With nothing stored, the field shows 0.2816.
 */
package com.zalletia.howard.exchange_rate;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import rates.RatesServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private ActivityController<setting> controller;
    private setting activity;
    private HttpServer server;

    private SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preference", 0);
    }

    /** Opens setting as MainActivity's settings button does. */
    private void open() {
        // Going through MainActivity gives setting the same intent and extras it gets in the app.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.tap(main, "設定");
        controller = Robolectric.buildActivity(setting.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private String field() {
        return activity.ed3.getText().toString();
    }

    /** Taps the get-rate button against the given URL and waits for the answer. */
    private void getRate(String url) throws Exception {
        // Set before the tap so the request the tap starts uses this URL.
        System.setProperty("rate.url", url);
        Start.tap(activity, "取得匯率");
        Start.settle();
        // Fails when no answer came within settle's 10 s limit, since the dialog would still be
        // showing.
        assertFalse(activity.dialog.isShowing());
    }

    private String served(String... pairs) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = RatesServer.start(0, pairs);
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // Cleared so a later test does not reach a stopped server; stop(0) closes without waiting
        // for open exchanges.
        System.clearProperty("rate.url");
        if (server != null)
            server.stop(0);
    }

    @Test
    public void opensWithDefaultRateAndSwitchOn() {
        open();
        assertEquals("0.2816", field());
        assertTrue(activity.Switch1.isChecked());
    }

    @Test
    public void opensWithStoredRateAndSwitch() {
        settings().edit().putString("jpy", "0.3").putString("SW1", "OFF").commit();
        open();
        assertEquals("0.3", field());
        assertFalse(activity.Switch1.isChecked());
    }

    @Test
    public void switchStoresOnAndOff() {
        open();
        // The switch is found by its label, since Start.tap matches any visible Button and a
        // Switch is one.
        Start.tap(activity, "震動");
        assertEquals("OFF", settings().getString("SW1", ""));
        Start.tap(activity, "震動");
        assertEquals("ON", settings().getString("SW1", ""));
    }

    @Test
    public void leavingStoresTheTypedRate() {
        open();
        activity.ed3.setText("0.31");
        // Pausing is what stores the typed rate.
        controller.pause();
        assertEquals("0.31", settings().getString("jpy", ""));
    }

    @Test
    public void leavingWithNoUsableRateStoresTheDefault() {
        open();
        // None of these holds a nonzero digit, so each replaces the stored 0.5 with 0.2816; the
        // input is the assertion message, naming the one that fails.
        for (String typed : new String[]{"", ".", "0", "00", "000"}) {
            settings().edit().putString("jpy", "0.5").commit();
            activity.ed3.setText(typed);
            activity.Enter();
            assertEquals(typed, "0.2816", settings().getString("jpy", ""));
        }
    }

    @Test
    public void getRatePutsTheServedQuotientIntoTheField() throws Exception {
        open();
        getRate(served("USDTWD=30.5", "USDJPY=110") + "/capi.php");
        // USDTWD over USDJPY, 30.5 ÷ 110 ≈ 0.27727, is TWD per JPY, compared within 1e-9.
        assertEquals(30.5 / 110, Double.parseDouble(field()), 1e-9);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("成功取得最新匯率!"));
    }

    @Test
    public void refusedConnectionAndFailedStatusToastConnectionFailure() throws Exception {
        open();
        int closed;
        // Binding port 0 and closing the socket leaves a port nothing listens on, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        getRate("http://127.0.0.1:" + closed + "/capi.php");
        assertEquals("連線失敗", ShadowToast.getTextOfLatestToast());
        // Cleared so the second check cannot pass on the first toast.
        ShadowToast.reset();
        getRate(served("USDTWD=30.5", "USDJPY=110") + "/missing.php");
        assertEquals("連線失敗", ShadowToast.getTextOfLatestToast());
        assertEquals("0.2816", field());
    }

    @Test
    public void bodyWithoutThePairsToastsRateFailure() throws Exception {
        open();
        // A body that lacks USDTWD and USDJPY gets its own toast, distinct from a connection
        // failure.
        getRate(served("USDEUR=0.92") + "/capi.php");
        assertEquals("匯率取得失敗，請稍後再試", ShadowToast.getTextOfLatestToast());
        assertEquals("0.2816", field());
    }

    @Test
    public void upArrowClosesAndAboutButtonOpensAbout() {
        open();
        Start.tap(activity, "關於");
        assertEquals(about.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The up arrow arrives as android.R.id.home through onOptionsItemSelected and finishes
        // setting.
        Start.tap(activity, "↑");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensFromTheMenuAndShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.tap(main, "關於");
        about screen = Robolectric.buildActivity(about.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The content frame's first child is the layout root, whose first child holds the title.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("日幣匯率計算機", ((TextView) root.getChildAt(0)).getText().toString());
    }
}
