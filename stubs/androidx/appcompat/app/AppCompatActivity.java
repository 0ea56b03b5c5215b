/*
 * Returns the framework ActionBar, unlike AppCompat's, which returns its own ActionBar type.
 */
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a framework
 * Activity whose support action bar is the framework's own.
 */
public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
