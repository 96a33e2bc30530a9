package unnamed;

import okhttp3.OkHttpClient;

/** The one OkHttp client {@link DownloadCache} downloads with. */
public final class HttpClientHolder {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClientHolder() {
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
