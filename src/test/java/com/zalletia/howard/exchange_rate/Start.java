/*
 * Keeps the screens the app opens on a stack of activity controllers and drives their lifecycle by
 * hand, since Robolectric records started activities but launches none. Each key goes to the top
 * screen; a new screen is built from the started intent after the old one is paused and stopped. A
 * finishing screen is destroyed and the one below restarted and resumed. tap and settle also serve
 * the other tests in this package for pressing keys and waiting for network work. After every key
 * the top screen's visible text, switches, images and the latest toast are printed.
 */
package com.zalletia.howard.exchange_rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeBannerAd;
import com.pelvarix.ads.PelvarixBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: MainActivity, then a tap on each key of -Dkeys
 * (labels separated by spaces) on whichever screen shows, printing the screen after each. A key is
 * a button's label, a menu item's title, or "↑" for the up arrow. -Dad=facebook or -Dad=pelvarix
 * makes that ad stand-in deliver a placeholder ad. Surefire runs it only when named:
 * mvn test -Dtest=Start -Dkeys="1 2 + 3 ="
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // Set before MainActivity is built, so its first ad loads see them.
        NativeBannerAd.fill("facebook".equals(System.getProperty("ad")));
        PelvarixBanner.fill("pelvarix".equals(System.getProperty("ad")));
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        print("start");
        // Splits on any whitespace after trimming; an empty -Dkeys gives one empty string, which
        // is skipped.
        for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
            if (key.isEmpty())
                continue;
            Activity activity = screens.peek().get();
            tap(activity, key);
            // Idles first so work the tap posted has run before a started screen or finishing
            // state is looked for.
            settle();
            // getNextStartedActivity removes the intent it returns, so the same start is never
            // followed twice.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                screens.peek().pause().stop();
                // Built from the started intent so the new screen gets its extras; the class comes
                // from the intent's component name.
                screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            } else if (activity.isFinishing() && screens.size() > 1) {
                // Reached only when nothing was started; the first screen is never popped, so
                // print always has a screen.
                screens.pop().pause().stop().destroy();
                // restart() then resume() matches returning to a screen that was only stopped.
                screens.peek().restart().resume();
            }
            print(key);
        }
    }

    /** Taps the button labelled key, else selects the menu item titled key; "↑" is the up arrow. */
    static void tap(Activity activity, String key) {
        // Buttons are tried first, so a button and a menu item with the same label resolve to the
        // button.
        View button = find(activity.getWindow().getDecorView(), key);
        if (button != null) {
            button.performClick();
            return;
        }
        RoboMenu menu = new RoboMenu(activity);
        // A fresh menu is built on every call, so it reflects the activity's current options menu.
        activity.onCreateOptionsMenu(menu);
        // A menu item titled ↑ still wins over the home item, and among equal titles the last one
        // wins, since the loop overwrites item on every match.
        MenuItem item = key.equals("↑") ? new RoboMenuItem(android.R.id.home) : null;
        for (int i = 0; i < menu.size(); i++)
            if (key.equals(menu.getItem(i).getTitle().toString()))
                item = menu.getItem(i);
        if (item == null)
            throw new IllegalArgumentException("no key \"" + key + "\" on " + activity.getClass().getSimpleName());
        activity.onOptionsItemSelected(item);
    }

    private static View find(View view, String label) {
        // Hidden or gone views and all their children are skipped, so only keys a user could see
        // are pressed.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        // Switches and check boxes extend Button, so their labels match too.
        if (view instanceof Button && label.equals(((Button) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Lets the main thread run, waiting up to 10 s while a progress dialog shows. */
    static void settle() throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit; a dialog still showing then is left for the
        // caller to check.
        for (int i = 0; i < 500; i++) {
            // Runs every task due on the main looper, including the answers the ad stubs post.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the most recent dialog is checked.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing())
                return;
            Thread.sleep(20);
        }
    }

    private void print(String key) {
        Activity activity = screens.peek().get();
        StringBuilder out = new StringBuilder("[" + key + "] " + activity.getClass().getSimpleName() + ":");
        describe(activity.findViewById(android.R.id.content), out);
        // The latest toast stays until reset, so one toast can repeat under later keys.
        System.out.println(out.append("\n    toast: ").append(ShadowToast.getTextOfLatestToast()));
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Views with an id are prefixed with its resource entry name; others print bare values.
        String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + "=";
        // CompoundButton is tested before TextView because it is one, printing on or off instead
        // of its label; other buttons print nothing, nor does empty text; images print their
        // source drawable; only groups that matched no case are walked.
        if (view instanceof CompoundButton)
            out.append("\n    ").append(name).append(((CompoundButton) view).isChecked() ? "on" : "off");
        else if (view instanceof TextView && !(view instanceof Button) && ((TextView) view).length() > 0)
            out.append("\n    ").append(name).append(((TextView) view).getText());
        else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
            out.append("\n    ").append(name).append(view.getResources().getResourceEntryName(
                    shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), out);
    }
}
