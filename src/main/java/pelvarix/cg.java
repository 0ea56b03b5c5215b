/*
 * Runs a button action whose result is a status and, when that status changes, fires the tracking
 * URLs listed for the new status. c() reads the status through a(), performs the action through
 * b(), reads it again, and looks up the new status in the map given at construction. The entry "c"
 * becomes the activity's click URL, and every other entry is a template whose placeholders
 * replaceTrackingUrl fills from the tracker's times, its session and ax.a(). sendButtonTrackingUrl
 * drops blank and non-http(s) URLs and starts an au for the rest from the UI thread.
 */
package pelvarix;

import android.app.Activity;

import com.pelvarix.widget.PelvarixActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class cg implements cl {
    /**
     * Log tag for every message from this class.
     */
    static String a = "AbstractOneStatusClickTrackingButtonCommand";
    private dg tracker;
    Activity b;
    /**
     * Keyed by status string; each list is sent in order when the button enters that status.
     */
    private Map<String, List<String>> buttonTrackingUrls;
    final de d;

    public cg(dg tracker, Activity activity, de buttonData, Map<String, List<String>> buttonTrackingUrlsMap) {
        this.tracker = tracker;
        this.b = activity;
        this.d = buttonData;
        this.buttonTrackingUrls = buttonTrackingUrlsMap;
    }

    @Override
    public void c() {
        // Reading the status before and after b() is what detects the change; currentStatus must
        // not be null, or equals throws.
        final String previousStatus = this.a();
        this.b();
        final String currentStatus = this.a();
        if(!currentStatus.equals(previousStatus) && this.buttonTrackingUrls != null && this.buttonTrackingUrls.containsKey(currentStatus)) {
            final List<String> trackingUrls = this.buttonTrackingUrls.get(currentStatus);
            if(trackingUrls != null && this.b != null) {
                for (String buttonTrackingUrl : trackingUrls) {
                    // The literal entry "c" stands for the activity's click URL, and this cast
                    // requires the activity to be a PelvarixActivity. A null click URL skips only
                    // this entry.
                    if(buttonTrackingUrl.equals("c")) {
                        String clickUrl = ((PelvarixActivity)this.b).getClickUrlAndRemoveClickUrl();
                        if(clickUrl == null) {
                            bs.d(a, "VT_MULTI_STATUS_BUTTON ButtonTrackingUrl Call send click but clickUrl is null");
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
        } else {
            // Logged whenever the condition above fails, including for a null map or an unknown
            // status, not only for an unchanged one.
            bs.c(a, "currentStatus.equals(previousStatus)==true");
        }

    }

    private String replaceTrackingUrl(String url) {
        String trackingUrl = url;
        // Without a session no placeholder is filled and the URL is returned as given.
        final df session = this.tracker.q();
        if(session != null) {
            try {
                if(url.contains("{CurrentTime}")) {
                    int currentTime = this.tracker.t();
                    // The value divided by 1000, with at most two decimals and a dot in any
                    // locale: 1500 gives "1.5" and 3000 gives "3".
                    trackingUrl = url.replace("{CurrentTime}", new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(currentTime / 1000.0));
                }

                // From here each check reads the text already replaced, so one URL can carry
                // several placeholders.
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

                // {Pelvarix-gaid} does not occur inside {Pelvarix-gaid-md5}, because the closing
                // brace follows gaid directly, so these two replacements do not interfere.
                if(trackingUrl.contains("{Pelvarix-gaid}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-gaid}", ax.a().b());
                }

                if(trackingUrl.contains("{Pelvarix-gaid-md5}")) {
                    trackingUrl = trackingUrl.replace("{Pelvarix-gaid-md5}", ax.a().c());
                }
            } catch (Exception e) {
                // A failure part-way returns the URL with only the earlier placeholders replaced.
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

            if(!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                bs.d(a, "!url.toLowerCase().startsWith(http://) && !url.toLowerCase().startsWith(https://)");
                return;
            }

            // The au object is created and started on the stored activity's UI thread.
            this.b.runOnUiThread(new Runnable() {
                public void run() {
                    new au(b, url).start();
                }
            });
        } catch (Exception e) {
            bs.b(a, "throw exception at sendButtonTrackingUrl Exception:" + e.getMessage(), e);
        }

    }

    /**
     * Returns the button's current status; called before and after b().
     */
    protected abstract String a();

    /**
     * Performs the action that may change the status.
     */
    protected abstract void b();
}
