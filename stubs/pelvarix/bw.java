package pelvarix;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: string checks. */
public class bw {
    /** True for a null, empty or blank string. */
    public static boolean a(String s) {
        return s == null || s.trim().isEmpty();
    }
}
