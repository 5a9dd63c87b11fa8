// Stand-in for outside code: the platform's network singleton, sending requests with HttpURLConnection to a local server.
package com.meituan.android.singleton;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every request goes to the server named by the system property {@value #SERVER_PROPERTY}
 * (e.g. http://127.0.0.1:45678): its scheme, host and port replace the request's, and path and query
 * are kept. Without the property every request fails, so no host named in the code is ever contacted.
 */
public final class CallFactorySingleton {
    /**
     * getInstance hands out one factory whose calls run send. send needs the server property,
     * rewrites the URL and copies method, headers and body onto an HttpURLConnection with no proxy
     * and no redirects. It then wraps the status, headers and body into a RawResponse, reading the
     * error stream from status 400 up and giving an empty body when there is no stream.
     */
    public static final String SERVER_PROPERTY = "food.api.server";

    private static final RawCall.Factory FACTORY = request -> () -> send(request);

    private CallFactorySingleton() {
    }

    /** The same factory for every name. */
    public static RawCall.Factory getInstance(String name) {
        return FACTORY;
    }

    private static RawResponse send(Request request) throws IOException {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            throw new IOException("System property " + SERVER_PROPERTY + " is not set; not sending " + request.url());
        }
        URL url = rewrite(request.url(), server.trim());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        try {
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(request.method());
            for (Header header : request.headers()) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }
            RequestBody body = request.body();
            if (body != null) {
                if (body.contentType() != null) {
                    connection.setRequestProperty("Content-Type", body.contentType());
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.bytes().length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.bytes());
                }
            }
            int code = connection.getResponseCode();
            List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, so that entry is
                // skipped.
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        headers.add(new Header(entry.getKey(), value));
                    }
                }
            }
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ResponseBody responseBody = new ResponseBody(readAll(in), connection.getContentType());
            return new RawResponse(code, connection.getResponseMessage(), headers, responseBody);
        } finally {
            connection.disconnect();
        }
    }

    /** Scheme, host and port from the server; path and query from the request. */
    private static URL rewrite(String requestUrl, String server) throws IOException {
        try {
            URI target = new URI(requestUrl);
            URI base = new URI(server);
            String path = target.getRawPath() == null || target.getRawPath().isEmpty() ? "/" : target.getRawPath();
            String query = target.getRawQuery() == null ? "" : "?" + target.getRawQuery();
            return new URL(base.getScheme() + "://" + base.getRawAuthority() + path + query);
        } catch (URISyntaxException e) {
            throw new IOException("Bad URL " + requestUrl + " or " + SERVER_PROPERTY + "=" + server, e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
