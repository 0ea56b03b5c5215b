package pelvarix;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: the device-info singleton, holding the app's id and the advertising id it is given. */
public class ax {
    private static ax a;
    private final String b;
    private final String c;

    private ax(String appId, String advertisingId) {
        this.b = appId;
        this.c = advertisingId;
    }

    public static void a(String appId, String advertisingId) {
        a = new ax(appId, advertisingId);
    }

    public static ax a() {
        return a;
    }

    public String d() {
        return b;
    }

    public String b() {
        return c;
    }

    /** The MD5 of the advertising id, in lower-case hex. */
    public String c() throws NoSuchAlgorithmException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(c.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
