package pelvarix;

import android.util.Log;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: the SDK's log, on android.util.Log. */
public class bs {
    public static void b(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }

    public static void d(String tag, String message) {
        Log.w(tag, message);
    }
}
