package pelvarix;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: the tracker, with its session (or null) and the current and total time in milliseconds. */
public class dg {
    private final df session;
    private final int currentTime;
    private final int totalTime;

    public dg(df session, int currentTime, int totalTime) {
        this.session = session;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
    }

    public df q() {
        return session;
    }

    public int t() {
        return currentTime;
    }

    public int u() {
        return totalTime;
    }
}
