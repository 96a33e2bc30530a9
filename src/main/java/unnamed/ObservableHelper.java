/*
 * Sends a single GET to one URL with Volley and passes the text answer or the error to the
 * listeners set on a Builder. If a listener was not set, that outcome is dropped. Callers start
 * with of or create, set the URL with from or setSource, set the answer listener with map, onNext
 * or onSuccess, set onError, then call build and execute. Every instance adds its request to one
 * static queue. That queue is created on first use from the application context, so requests from
 * all callers share it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * A GET of one URL (bid win/loss notices, tracking links) whose text answer and error go to the
 * given listeners. All of them share one request queue.
 */
public class ObservableHelper {
    /**
     * Null until the first execute; getQueue then creates it and keeps it for the life of the
     * process.
     */
    private static RequestQueue queue;

    private final Context context;
    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;

    private ObservableHelper(Builder builder) {
        context = builder.context;
        url = builder.url;
        listener = builder.listener;
        errorListener = builder.errorListener;
    }

    public static Builder of(Context context) {
        return new Builder(context);
    }

    public static Builder create(Context context) {
        return of(context);
    }

    /**
     * Synchronized so two first calls cannot each create a queue. The application context keeps
     * the queue from holding on to an activity.
     */
    static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    public void execute() {
        // Each call builds a new request, so calling execute twice sends the GET twice.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                },
                error -> {
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
        getQueue(context).add(request);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> listener;
        private Response.ErrorListener errorListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder from(String url) {
            this.url = url;
            return this;
        }

        public Builder setSource(String url) {
            return from(url);
        }

        /**
         * onNext and onSuccess both forward here and set this same field, so whichever of the
         * three is called last decides the listener.
         */
        public Builder map(Response.Listener<String> listener) {
            this.listener = listener;
            return this;
        }

        public Builder onNext(Response.Listener<String> listener) {
            return map(listener);
        }

        public Builder onSuccess(Response.Listener<String> listener) {
            return map(listener);
        }

        public Builder onError(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public ObservableHelper build() {
            return new ObservableHelper(this);
        }
    }
}
