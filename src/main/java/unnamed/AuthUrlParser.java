package unnamed;

import android.net.Uri;

/** Reads the auth info the server sends URL-encoded into the text Alipay's AuthTask takes. */
public final class AuthUrlParser {

    private AuthUrlParser() {
    }

    public static String parseUrl(String url) {
        return Uri.decode(url);
    }
}
