package com.pelvovik.bookstore.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The form parameters of a request (query string and url-encoded body) and the host it named. */
class Request {
    private final Map<String, String> params = new HashMap<>();
    private final String host;

    Request(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        this.host = host == null ? "localhost" : host;
        parse(exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private void parse(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** A required parameter. */
    String string(String key) throws StubServer.Refusal {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new StubServer.Refusal("缺少参数 " + key);
        }
        return value;
    }

    /** An optional parameter. */
    String string(String key, String fallback) {
        String value = params.get(key);
        return value == null ? fallback : value;
    }

    /** A required whole-number parameter. */
    int integer(String key) throws StubServer.Refusal {
        try {
            return Integer.parseInt(string(key).trim());
        } catch (NumberFormatException e) {
            throw new StubServer.Refusal("参数 " + key + " 不是整数");
        }
    }

    /** An optional whole-number parameter. */
    int integer(String key, int fallback) throws StubServer.Refusal {
        return params.containsKey(key) ? integer(key) : fallback;
    }

    /** The complete URL of a path on the host this request was sent to. */
    String url(String path) {
        return "http://" + host + path;
    }
}
