package pelvarix;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: a tracking session, with its guid, session id and sequence number. */
public class df {
    private final String a;
    private final int b;
    private final int c;

    public df(String guid, int sessionId, int sequence) {
        this.a = guid;
        this.b = sessionId;
        this.c = sequence;
    }

    public String v() {
        return a;
    }

    public int t() {
        return b;
    }

    public int u() {
        return c;
    }
}
