package pelvarix;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: a thread that sends one GET to its URL. */
public class au extends Thread {
    private final String url;

    public au(Context context, String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            bs.c("au", url + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            bs.b("au", "sending " + url + " failed", e);
        }
    }
}
