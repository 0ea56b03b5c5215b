package pelvarix;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: the tracker, with its session (or null) and the current and total time in milliseconds. */
public class dg {
    private final df a;
    private final int b;
    private final int c;

    public dg(df session, int currentTime, int totalTime) {
        this.a = session;
        this.b = currentTime;
        this.c = totalTime;
    }

    public df q() {
        return a;
    }

    public int t() {
        return b;
    }

    public int u() {
        return c;
    }
}
