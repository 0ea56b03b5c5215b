package pelvarix;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for a helper of the Pelvarix ad SDK, which cannot be had here: the device-info singleton, holding the app's id and the advertising id it is given. */
public class ax {
    private static ax instance;
    private final String appId;
    private final String advertisingId;

    private ax(String appId, String advertisingId) {
        this.appId = appId;
        this.advertisingId = advertisingId;
    }

    public static void a(String appId, String advertisingId) {
        instance = new ax(appId, advertisingId);
    }

    public static ax a() {
        return instance;
    }

    public String d() {
        return appId;
    }

    public String b() {
        return advertisingId;
    }

    /** The MD5 of the advertising id, in lower-case hex. */
    public String c() throws NoSuchAlgorithmException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(advertisingId.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
