/*
 * Tests the network stack built by RetrofitFactory against a local HttpServer whose reply each
 * test sets. It covers a call driven through CallLoaderCallbacks, and unwrapping of a "data"
 * envelope, where an "error" object or missing data becomes an IOException. It also covers a
 * page-view count on the monitor from ReportManager, charset handling from the Content-Type, and
 * the host table of HostRewriteInterceptor. The server records each request URI and replies with
 * the body encoded in the chosen charset under the chosen Content-Type.
 */
package com.meituan.food.android.compat.network;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.meituan.flavor.food.Loads;
import com.meituan.flavor.food.flagship.list.data.FoodFlagshipFilterDataRes;
import com.meituan.flavor.food.flagship.list.network.FoodFlagshipApiClient;
import com.meituan.food.android.compat.network.nvnetwork.interceptor.HostRewriteInterceptor;
import com.meituan.retrofit2.androidadapter.CallLoaderCallbacks;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    /**
     * A minimal service for echo(): one GET to /echo, with the JSON body returned as a map.
     */
    interface EchoService {
        @GET("/echo")
        Call<Map<String, Object>> echo();
    }

    private HttpServer server;
    private final List<String> paths = new ArrayList<>();
    /**
     * These fields are written by the test thread and read by the server's handler thread, hence
     * volatile.
     */
    private volatile String body;
    private volatile String contentType;
    private volatile Charset charset;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below for the system
        // property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().toString());
            // The body is encoded in the chosen charset, which may differ from the one the
            // Content-Type names; the charset test relies on this.
            byte[] bytes = body.getBytes(charset);
            exchange.getResponseHeaders().add("Content-Type", contentType);
            // The content length is the byte count, not the string length; for example, "café" is
            // five bytes in UTF-8.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("food.api.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // A default reply, so a test that sets nothing still gets valid JSON.
        answer("{}", "application/json", "UTF-8");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("food.api.server");
    }

    private void answer(String json, String type, String charsetName) {
        body = json;
        contentType = type;
        charset = Charset.forName(charsetName);
    }

    private Map<String, Object> echo() throws IOException {
        // echo returns the unwrapped body or throws from execute. The host of the base URL is the
        // one the monitor counts under, "api.food.example/echo".
        return RetrofitFactory.createRetrofit(RuntimeEnvironment.getApplication(), "https://api.food.example")
                .create(EchoService.class).echo().execute().body();
    }

    @Test
    public void loaderCallbacksReceiveTheLabelsThroughLoaderManager() throws Exception {
        answer("{\"data\":[{\"id\":7,\"name\":\"Late night\",\"status\":0}]}", "application/json", "UTF-8");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<Object> delivered = new ArrayList<>();
        // Restarts loader 1 with callbacks whose createCall builds the filter-labels call for
        // brand 12. Results and errors are both collected in delivered, so a wrong path would show
        // up as an unexpected entry.
        activity.getSupportLoaderManager().restartLoader(1, null, new CallLoaderCallbacks<FoodFlagshipFilterDataRes>(activity) {
            @Override
            public Call<FoodFlagshipFilterDataRes> createCall(int loaderId, Bundle args) {
                return FoodFlagshipApiClient.getInstance(activity).getFilterData("12");
            }

            @Override
            public void deliverResult(Loader loader, FoodFlagshipFilterDataRes data) {
                delivered.add(data);
            }

            @Override
            public void deliverError(Loader loader, Throwable e) {
                delivered.add(e);
            }
        });
        Loads.settle();
        // After settling there must be exactly one delivery, and it must be the parsed labels.
        assertEquals(1, delivered.size());
        assertEquals("Late night", ((FoodFlagshipFilterDataRes) delivered.get(0)).labels.get(0).name);
        assertTrue(paths.get(0), paths.get(0).startsWith("/meishi/brand/api/mt/poi/filter/labels?"));
        assertTrue(paths.get(0), paths.get(0).contains("brandId=12"));
    }

    @Test
    public void envelopeDataIsUnwrappedAndErrorsBecomeExceptions() throws Exception {
        answer("{\"data\":{\"name\":\"shop\"}}", "application/json", "UTF-8");
        // A "data" object is returned in place of the whole envelope.
        assertEquals("shop", echo().get("name"));

        answer("{\"error\":{\"code\":403,\"message\":\"denied\"}}", "application/json", "UTF-8");
        try {
            echo();
            fail();
        } catch (IOException e) {
            // An "error" object becomes an IOException whose cause is an HttpResponseException
            // carrying the error code, 403 here.
            HttpResponseException cause = (HttpResponseException) e.getCause();
            assertEquals(403, cause.getStatusCode());
        }

        answer("{\"other\":1}", "application/json", "UTF-8");
        try {
            echo();
            fail();
        } catch (IOException e) {
            // With neither key present, the cause's message is "Fail to get data".
            assertEquals("Fail to get data", e.getCause().getMessage());
        }
    }

    @Test
    public void aCompletedRequestIsReportedToTheMonitor() throws Exception {
        com.dianping.monitor.d monitor = ReportManager.getMonitor(RuntimeEnvironment.getApplication());
        // The count is read first, so earlier requests under the same key do not affect the
        // plus-one check.
        int before = monitor.getPvCount("api.food.example/echo");
        answer("{\"data\":{}}", "application/json", "UTF-8");
        echo();
        assertEquals(before + 1, monitor.getPvCount("api.food.example/echo"));
    }

    @Test
    public void bodyIsReadInTheCharsetOfItsContentType() throws Exception {
        // é is a single byte in ISO-8859-1, so it decodes correctly only if the quoted charset
        // parameter is honoured.
        answer("{\"data\":{\"name\":\"caf\u00e9\"}}", "application/json; charset=\"ISO-8859-1\"", "ISO-8859-1");
        assertEquals("caf\u00e9", echo().get("name"));

        // With no charset parameter, the UTF-8 bytes are expected to decode as UTF-8.
        answer("{\"data\":{\"name\":\"caf\u00e9\"}}", "text/plain", "UTF-8");
        assertEquals("caf\u00e9", echo().get("name"));

        // Two different charset parameters must raise IllegalArgumentException rather than one of
        // them being picked.
        answer("{\"data\":{}}", "application/json; charset=UTF-8; charset=ISO-8859-1", "UTF-8");
        try {
            echo();
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Multiple different charsets"));
        }
    }

    @Test
    public void hostRewriteMapsOnlyTheListedHosts() throws Exception {
        // hostMappings is a private static field, so it is read by reflection with a null
        // receiver.
        Field field = HostRewriteInterceptor.class.getDeclaredField("hostMappings");
        field.setAccessible(true);
        Map<String, String> mappings = (Map<String, String>) field.get(null);
        assertTrue(mappings.size() > 0);
        for (Map.Entry<String, String> mapping : mappings.entrySet()) {
            // Each listed host is replaced by its mapped host, keeping the scheme, path and query.
            assertEquals("https://" + mapping.getValue() + "/a/b?c=1", rewrite("https://" + mapping.getKey() + "/a/b?c=1"));
        }
        // A host that is not listed passes through unchanged.
        assertEquals("https://other.example/a", rewrite("https://other.example/a"));
    }

    /**
     * Runs the interceptor once with a fake chain. request() hands it the built request, and
     * proceed captures what it forwards and returns null because no response is needed. The URL of
     * the forwarded request is returned.
     */
    private static String rewrite(String url) throws IOException {
        final Request[] seen = new Request[1];
        Request request = new Request.Builder().url(url).build();
        new HostRewriteInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public RawResponse proceed(Request next) {
                seen[0] = next;
                return null;
            }
        });
        return seen[0].url();
    }
}
