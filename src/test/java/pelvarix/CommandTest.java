/*
 * Puts ch and cg commands on a local HTTP server that records each request's path and query and
 * answers 204, then compares the sorted requests with URLs whose placeholders are expected filled
 * in. A PelvarixActivity built with a clickUrl extra on the same server is shared by every command
 * in a test. Under the comma locale, ct=1.5 in the expected URLs shows the time must still be
 * written with a point.
 */
package pelvarix;

import android.content.Intent;

import com.pelvarix.widget.PelvarixActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Runs in a German locale, whose decimal separator is a comma. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class CommandTest {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String base;
    private PelvarixActivity activity;
    /**
     * The expected URLs pair these arguments with g=guid-7, s=42, q=3, ct=1.5 and tt=30, so 1500
     * and 30000 come out divided by 1000.
     */
    private final dg tracker = new dg(new df("guid-7", 42, 3), 1500, 30000);

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the URI with its query; 204 with length -1 sends no body.
            received.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Both arguments reappear in the expected URLs, as app= and id=.
        ax.a("com.zalletia.howard.exchange_rate", "gaid-1");
        Intent intent = new Intent().putExtra("clickUrl", base + "/click");
        // clickUrl points at this server, so that request is recorded as /click.
        activity = Robolectric.buildActivity(PelvarixActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The paths of the next count requests (each within 5 s), sorted; no more may follow within 300 ms. */
    private List<String> requests(int count) throws InterruptedException {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++)
            assertTrue("request " + i, (paths[i] = received.poll(5, TimeUnit.SECONDS)) != null);
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        Arrays.sort(paths);
        return Arrays.asList(paths);
    }

    @Test
    public void oneStatusCommandSendsEveryFilledUrlThenRunsA() throws Exception {
        // An array so the anonymous subclass below can count its calls.
        final int[] ran = {0};
        // Of the four entries, only the http one ever appears in the expected paths; the ftp one
        // and the blank one never do.
        ch command = new ch(tracker, activity, new de(), Arrays.asList(
                base + "/t?ct={CurrentTime}&tt={TotalTime}&g={Pelvarix-Guid}&s={Pelvarix-Sid}&q={Pelvarix-Seq}"
                        + "&app={Pelvarix-app}&id={Pelvarix-gaid}&md5={Pelvarix-gaid-md5}",
                "c", "ftp://127.0.0.1/skipped", " ")) {
            @Override
            void a() {
                ran[0]++;
            }
        };
        String filled = "/t?ct=1.5&tt=30&g=guid-7&s=42&q=3&app=com.zalletia.howard.exchange_rate&id=gaid-1"
                + "&md5=3d458294f5ba7eec4d925da259a10ab5";
        command.c();
        // The first c() brings /click with the filled URL; the second brings no /click, though c
        // is still listed.
        assertEquals(Arrays.asList("/click", filled), requests(2));
        // The overridden a() is expected to run once per c().
        assertEquals(1, ran[0]);
        command.c();
        assertEquals(Collections.singletonList(filled), requests(1));
        assertEquals(2, ran[0]);
    }

    /** A two-status button: b() flips the status when flip is set. */
    private cg toggle(final boolean flip) {
        Map<String, List<String>> urls = new HashMap<>();
        urls.put("on", Arrays.asList(base + "/on?g={Pelvarix-Guid}&ct={CurrentTime}", "c"));
        urls.put("off", Collections.singletonList(base + "/off"));
        return new cg(tracker, activity, new de(), urls) {
            String status = "off";

            @Override
            protected String a() {
                return status;
            }

            @Override
            protected void b() {
                if (flip)
                    status = status.equals("on") ? "off" : "on";
            }
        };
    }

    @Test
    public void statusCommandSendsTheNewStatusUrlsOnlyWhenItChanges() throws Exception {
        // b() turns off into on, so the on list is expected with /click; the next c() turns it
        // back, and only /off arrives.
        cg command = toggle(true);
        command.c();
        assertEquals(Arrays.asList("/click", "/on?g=guid-7&ct=1.5"), requests(2));
        command.c();
        assertEquals(Collections.singletonList("/off"), requests(1));
        // With flip false the status stays off, and not even the off URL is expected.
        toggle(false).c();
        assertEquals(Collections.emptyList(), requests(0));
    }
}
