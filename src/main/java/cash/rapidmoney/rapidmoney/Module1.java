package cash.rapidmoney.rapidmoney;

import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's link to its server: each screen sends one request through getHXR and reads the reply.
 */
public class Module1 {
    private final String serverUrl;

    public Module1(Context context) {
        serverUrl = context.getString(R.string.server_url);
    }

    /**
     * The device's maker and model, as the requests carry it.
     */
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getHXR(String type, String a, String b, String c) {
        return getHXR(type, a, b, c, "");
    }

    /**
     * Posts the request type and its arguments to the server and returns the reply's body. A failed
     * connection gives a text that starts with "Error details".
     */
    public String getHXR(String type, String a, String b, String c, String d) {
        HttpURLConnection con = null;
        try {
            String body = "type=" + enc(type) + "&p1=" + enc(a) + "&p2=" + enc(b) + "&p3=" + enc(c) + "&p4=" + enc(d);
            con = (HttpURLConnection) new URL(serverUrl).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = con.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = con.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) reply.write(buf, 0, n);
            return reply.toString("UTF-8");
        } catch (Exception e) {
            return "Error details: " + e;
        } finally {
            if (con != null) con.disconnect();
        }
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
