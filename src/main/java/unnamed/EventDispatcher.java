/*
 * Runs each HTTP request on one static single-thread executor, so the requests of every dispatcher
 * go out one at a time in the order they were submitted. A request uses the given method, or POST
 * when none is given, and adds optional "action" and "request-code" headers. Unless the method is
 * GET, a non-null parameter text is written as a UTF-8 JSON body. The whole answer is then read. A
 * 2xx answer reaches the response listener as text, and any other status or exception reaches the
 * error listener. Both listeners are called on the worker thread.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one report request of {@link EventTracker} off the main thread: the url with the method
 * ("GET"/"POST") and the parameter text as body, then hands the answer or the failure on.
 */
public class EventDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;

    public interface ResponseListener {
        void onResponse(String response);
    }

    public interface ErrorListener {
        void onError(Exception error);
    }

    public EventDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(int requestCode, String url, String method, String param, String action,
                         ResponseListener listener, ErrorListener errorListener) {
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method == null || method.isEmpty() ? "POST" : method);
                if (action != null && !action.isEmpty()) {
                    connection.setRequestProperty("action", action);
                }
                connection.setRequestProperty("request-code", String.valueOf(requestCode));
                // Checks the method the connection actually holds, so a null or empty method that
                // became POST still sends the body. A null param sends no body at all.
                if (param != null && !"GET".equalsIgnoreCase(connection.getRequestMethod())) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(param.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                // Any non-2xx status, for example 404, becomes an IOException with the message
                // "HTTP 404" and goes to the error listener without the body being read.
                if (code < 200 || code >= 300) {
                    throw new java.io.IOException("HTTP " + code);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
                if (listener != null) {
                    listener.onResponse(new String(body.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
            } finally {
                // Runs after both success and failure, so the connection is released either way.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
