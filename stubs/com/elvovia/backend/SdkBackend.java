/*
 * Stand-in for the SDK backend at https://sdk.vendor.example/ (a server that can't be had here).
 * It serves stimulate/giveClick.html and stimulate/giveProps.html over HTTPS on port 443 of this
 * machine; run the JVM with -Djdk.net.hosts.file naming a file that points sdk.vendor.example at
 * 127.0.0.1. giveClick answers state 0 for an unknown appID or channelID, else state 1 with
 * data.extensionId, the slot held for the posted adId ("" where there is none), and records the
 * click by cpOrderID. giveProps answers state 1 only for a cpOrderID that had a click, and
 * records the props.
 */
package com.elvovia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkBackend {
    private final String appId;
    private final String channelId;
    private final Map<String, String> slotsByAdId;
    public final Set<String> clicks = ConcurrentHashMap.newKeySet();
    public final Set<String> props = ConcurrentHashMap.newKeySet();
    private HttpsServer server;

    public SdkBackend(String appId, String channelId, Map<String, String> slotsByAdId) {
        this.appId = appId;
        this.channelId = channelId;
        this.slotsByAdId = slotsByAdId;
    }

    public void start(String keystore, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/stimulate/giveClick.html", exchange -> reply(exchange, giveClick(form(exchange))));
        server.createContext("/stimulate/giveProps.html", exchange -> reply(exchange, giveProps(form(exchange))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String giveClick(Map<String, String> form) {
        if (!appId.equals(form.get("appID")) || !channelId.equals(form.get("channelID"))) {
            return "{\"state\":0}";
        }
        clicks.add(form.get("cpOrderID"));
        String slot = slotsByAdId.getOrDefault(form.get("adId"), "");
        return "{\"state\":1,\"data\":{\"extensionId\":" + JSONObject.quote(slot) + "}}";
    }

    private String giveProps(Map<String, String> form) {
        if (!clicks.contains(form.get("cpOrderID"))) {
            return "{\"state\":0}";
        }
        props.add(form.get("cpOrderID"));
        return "{\"state\":1}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
