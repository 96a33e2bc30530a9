package unnamed;

import android.text.TextUtils;

/**
 * Addresses of the ad server: the host is the app's server ({@link HostConfig}, the app.server setting).
 */
public final class ServerUrls {

    private ServerUrls() {
    }

    public static String getHost() {
        return HostConfig.INSTANCE.baseUrl();
    }

    /** Joins the parts with single slashes. */
    public static String compose(String host, String base, String suffix) {
        StringBuilder url = new StringBuilder(host == null ? "" : host);
        for (String part : new String[]{base, suffix}) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            boolean slashBefore = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashAfter = part.startsWith("/");
            if (slashBefore && slashAfter) {
                url.append(part, 1, part.length());
            } else if (!slashBefore && !slashAfter && url.length() > 0) {
                url.append('/').append(part);
            } else {
                url.append(part);
            }
        }
        return url.toString();
    }
}
