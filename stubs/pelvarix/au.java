package pelvarix;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: a thread that sends one GET to its URL. */
public class au extends Thread {
    private final String a;

    public au(Context context, String url) {
        this.a = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(a).openConnection();
            bs.c("au", a + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            bs.b("au", "sending " + a + " failed", e);
        }
    }
}
