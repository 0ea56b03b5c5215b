/*
 * Sends one fixed list of tracking URLs each time the button command runs, then lets the subclass
 * act. c() walks the list given at construction, turning the entry "c" into the activity's click
 * URL and filling the placeholders in the others, then calls a() whether or not anything was sent.
 * Filling and sending follow the same rules as in cg: values come from the tracker, its session
 * and ax.a(), and only non-blank http or https URLs are passed to au on the UI thread.
 */
package pelvarix;

import android.app.Activity;

import com.pelvarix.widget.PelvarixActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public abstract class ch implements cl {
    /**
     * The same tag text as in cg, so log lines from both classes look alike.
     */
    static String a = "AbstractOneStatusClickTrackingButtonCommand";
    private dg tracker;
    Activity b;
    private List<String> buttonTrackingUrls;
    final de d;

    public ch(dg tracker, Activity activity, de buttonData, List<String> buttonTrackingUrls) {
        this.tracker = tracker;
        this.b = activity;
        this.d = buttonData;
        this.buttonTrackingUrls = buttonTrackingUrls;
    }

    @Override
    public void c() {
        // A null list or a null activity skips all sending but still reaches a().
        if(this.buttonTrackingUrls != null && this.b != null) {
            for (String buttonTrackingUrl : this.buttonTrackingUrls) {
                // As in cg, "c" means the activity's click URL, which needs a PelvarixActivity. A
                // null one skips only this entry.
                if(buttonTrackingUrl.equals("c")) {
                    String clickUrl = ((PelvarixActivity)this.b).getClickUrlAndRemoveClickUrl();
                    if(clickUrl == null) {
                        bs.d(a, "VT_BUTTON ButtonTrackingUrl Call send click but clickUrl is null");
                        continue;
                    }

                    this.sendButtonTrackingUrl(clickUrl);
                } else {
                    this.sendButtonTrackingUrl(this.replaceTrackingUrl(buttonTrackingUrl));
                }
            }
        } else {
            bs.c(a, "Cannot find Button trackingUrls");
        }

        // Runs last, after every entry has been handed to sendButtonTrackingUrl.
        this.a();
    }

    /**
     * The button's own action, supplied by subclasses.
     */
    abstract void a();

    private String replaceTrackingUrl(String url) {
        String trackingUrl = url;
        // A null session returns the URL untouched, placeholders included.
        final df session = this.tracker.q();
        if(session != null) {
            try {
                if(url.contains("{CurrentTime}")) {
                    int currentTime = this.tracker.t();
                    // The value divided by 1000, with at most two decimals and a dot in any
                    // locale: 1500 gives "1.5".
                    trackingUrl = url.replace("{CurrentTime}", new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(currentTime / 1000.0));
                }

                // Each later check reads the text already replaced, so one URL can carry several
                // placeholders.
                if(trackingUrl.contains("{TotalTime}")) {
                    int totalTime = this.tracker.u();
                    trackingUrl = trackingUrl.replace("{TotalTime}", new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalTime / 1000.0));
                }

                if(trackingUrl.contains("{Pelvarix-Guid}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-Guid}", session.v());
                }

                if(trackingUrl.contains("{Pelvarix-Sid}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-Sid}", session.t() + "");
                }

                if(trackingUrl.contains("{Pelvarix-Seq}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-Seq}", session.u() + "");
                }

                if(trackingUrl.contains("{Pelvarix-app}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-app}", ax.a().d());
                }

                // {Pelvarix-gaid} does not occur inside {Pelvarix-gaid-md5}, since the brace comes
                // right after gaid, so the two replacements do not interfere.
                if(trackingUrl.contains("{Pelvarix-gaid}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-gaid}", ax.a().b());
                }

                if(trackingUrl.contains("{Pelvarix-gaid-md5}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-gaid-md5}", ax.a().c());
                }
            } catch (Exception e) {
                // On failure the partly replaced URL is still returned and sent.
                bs.b(a, "replaceTrackingUrl throw Exception", e);
            }

            return trackingUrl;
        } else {
            bs.c(a, "Button trackingUrl:" + url);
            return url;
        }
    }

    private void sendButtonTrackingUrl(final String url) {
        try {
            if(bw.a(url)) {
                bs.d(a, "sendButtonTrackingUrl StringUtils.isBlank(url) is True");
                return;
            }

            // toLowerCase makes the scheme check case-insensitive.
            if(!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                bs.d(a, "!url.toLowerCase().startsWith(http://) && !url.toLowerCase().startsWith(https://)");
                return;
            }

            // The au object is built and started from the activity's UI thread.
            this.b.runOnUiThread(new Runnable() {
                public void run() {
                    new au(b, url).start();
                }
            });
        } catch (Exception e) {
            bs.b(a, "throw exception at sendButtonTrackingUrl Exception:" + e.getMessage(), e);
        }

    }
}
