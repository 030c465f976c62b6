/*
 * Posts form fields over HTTPS and returns the reply body, or "" when the request fails. It
 * trusts every server certificate and host name.
 */
package com.elvovia.rh.sdk.h;

import android.util.Log;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SCTrustHttp {
    /**
     * The empty check methods accept every client and server chain without inspecting it, and no
     * issuers are advertised; post installs this manager on each connection it opens.
     */
    private static final TrustManager[] TRUST_ALL = {new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }};

    /**
     * Builds the form body, opens the connection, writes the body and reads the whole reply. Any
     * exception on the way, such as a null key or value, a URL that is not https, a timeout or an
     * error status, is logged and turned into an empty string, so callers cannot tell an empty
     * reply from a failure.
     */
    public static String post(Map<String, String> params, String url) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    // The separator goes only between pairs: a map of a to "x y" and b to "1"
                    // gives a=x+y&b=1, in the map's iteration order.
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, TRUST_ALL, null);
            HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
            conn.setHostnameVerifier((hostname, session) -> true);
            // Connect and read each wait at most 10 s, so a stalled request can take up to 20 s
            // before the empty-string result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            // Needed before getOutputStream, which would otherwise refuse to take the body.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // The \A delimiter makes the whole stream one token; an empty body has no token, hence
            // the empty-string branch.
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.hasNext() ? in.next() : "";
            }
        } catch (Exception e) {
            Log.e("scc", "post " + url + " failed: " + e);
            return "";
        }
    }
}
