package pelvarix;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: a tracking session, with its guid, session id and sequence number. */
public class df {
    private final String guid;
    private final int sessionId;
    private final int sequence;

    public df(String guid, int sessionId, int sequence) {
        this.guid = guid;
        this.sessionId = sessionId;
        this.sequence = sequence;
    }

    public String v() {
        return guid;
    }

    public int t() {
        return sessionId;
    }

    public int u() {
        return sequence;
    }
}
