/*
 * Classifies URL and file-name strings by testing them against prefix and suffix constants. Each
 * constant is produced once, when the class is initialised, by StringDecoder.decode. Prefix tests
 * mostly return false for null or empty input through TextUtils.isEmpty, while suffix tests
 * lower-case the input first and so need a non-null argument. classifyScheme sorts a string into
 * an integer category, and isSameScheme compares two strings by that category. All fields are
 * static final, so nothing changes after initialisation.
 */
package unnamed;

import android.text.TextUtils;

public final class UrlTypes {

    /**
     * Static fields are initialised in textual order, so this one is ready before every constant
     * declared below. Together with DATA_SCHEME it forms the prefix pair tested by
     * isRootedOrDataUrl.
     */
    public static final String SLASH = StringDecoder.decode("");

    public static boolean hasDataPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(DATA_SCHEME);
    }

    public static String getSlash() {
        return SLASH;
    }

    public static String getImageSuffix() {
        return IMAGE_SUFFIX;
    }

    public static boolean isRootedOrDataUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(SLASH) || url.startsWith(DATA_SCHEME);
    }

    public static boolean isImageFile(String url) {
        // Only the input is lower-cased; the constant is compared as decoded. A null url throws
        // NullPointerException here.
        return url.toLowerCase().endsWith(IMAGE_FILE_SUFFIX);
    }

    public static String getVideoSuffix() {
        return VIDEO_SUFFIX;
    }

    public static boolean isMediaFile(String url) {
        // Returns true when the lower-cased input ends with any of three named suffixes or a
        // fourth one decoded inline. The chain stops at the first match, and the ternary returns
        // the same boolean it tests.
        return ((url.toLowerCase().endsWith(DEFAULT_SUFFIX)) || ((url.toLowerCase().endsWith(MOVIE_SUFFIX)) || ((url.toLowerCase().endsWith(MEDIA_SUFFIX)) || (url.toLowerCase().endsWith(StringDecoder.decode("")))))) ? true : false;
    }

    public static String lastPathSegment(String url) {
        try {
            // With no match the result is empty. Otherwise the result is the text starting one
            // character past the match. For a 10-character string whose last match is at index 6,
            // characters 7 to 9 are returned.
            int pos = url.lastIndexOf(StringDecoder.decode(""));
            return pos == -1 ? "" : url.substring(pos + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getEmptyScheme() {
        return EMPTY_SCHEME;
    }

    public static boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Reads the prefixes through their getters, so it sees the same decoded values that
        // callers of those getters see.
        return url.startsWith(getPdfSuffix()) || url.startsWith(getDomainRoot()) || url.startsWith(getImageSuffix());
    }

    public static String getEmptyValue() {
        return EMPTY_VALUE;
    }

    public static boolean hasFileScheme(String url) {
        // A null url yields false rather than throwing, unlike the suffix tests.
        return (url == null || !url.startsWith(FILE_SCHEME)) ? false : true;
    }

    public static boolean isPdfFile(String url) {
        return url.toLowerCase().endsWith(PDF_EXTENSION);
    }

    public static String getProtocolRoot() {
        return PROTOCOL_ROOT;
    }

    public static boolean hasSlashPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(StringDecoder.decode(""));
    }

    public static String getHtmlSuffix() {
        return HTML_SUFFIX;
    }

    public static boolean hasFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Either of two inline-decoded prefixes is enough for a true result.
        return url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode(""));
    }

    public static boolean isManifestName(String url) {
        // An exact, case-insensitive match of the whole string, not a prefix or suffix test.
        return (url == null || !url.equalsIgnoreCase(MANIFEST_NAME)) ? false : true;
    }

    public static String cleanFileName(String folder) {
        try {
            // If nothing matches, loc is -1 and substring(-1) throws
            // StringIndexOutOfBoundsException. The catch below then returns DEFAULT_SUFFIX.
            int loc = folder.lastIndexOf(StringDecoder.decode(""));
            // Unlike lastPathSegment, this keeps the matched text itself. With a match at index 4,
            // the result starts at index 4.
            folder = folder.substring(loc);
            // Replaces every occurrence of one decoded string with another across the kept tail.
            return folder.replace(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_SUFFIX;
        }
    }

    public static String getManifestName() {
        return MANIFEST_NAME;
    }

    public static boolean hasAssetPrefix(String url) {
        return (url == null || !url.startsWith(ASSET_SCHEME)) ? false : true;
    }

    public static String getNoneValue() {
        return NONE_VALUE;
    }

    public static boolean isArchiveFile(String url) {
        return url.toLowerCase().endsWith(ARCHIVE_SUFFIX);
    }

    public static boolean isEmptyValue(String url) {
        // Requires an exact, case-sensitive equality with NONE_VALUE or with a second
        // inline-decoded value. Null gives false.
        return url != null && (url.equals(NONE_VALUE) || url.equals(StringDecoder.decode("")));
    }

    public static boolean hasContentScheme(String url) {
        // The prefix tested here is CHROME_SCHEME.
        return (url == null || !url.startsWith(CHROME_SCHEME)) ? false : true;
    }

    public static String getPdfSuffix() {
        return PDF_SUFFIX;
    }

    public static boolean isHtmlOrManifestFile(String url) {
        return (url.toLowerCase().endsWith(HTM_SUFFIX) || url.toLowerCase().endsWith(MANIFEST_SUFFIX)) ? true : false;
    }

    public static boolean isSameScheme(String from, String to) {
        if (TextUtils.isEmpty(from)) {
            // A null or empty from matches any to. Otherwise the categories are compared. A null
            // to falls into category 1, so from with an asset prefix and to null gives 2 against
            // 1, which is false.
            return true;
        }
        return classifyScheme(from) != classifyScheme(to) ? false : true;
    }

    public static String getDomainRoot() {
        return DOMAIN_ROOT;
    }

    // 2 for an asset prefix, 3 for a file prefix, 1 for anything else
    public static int classifyScheme(String url) {
        // The asset prefix is checked first, so a string that starts with both the asset and file
        // prefixes is classified as 2.
        if (TextUtils.isEmpty(url)) {
            return 1;
        }
        if (url.startsWith(ASSET_SCHEME)) {
            return 2;
        }
        return url.startsWith(FILE_SCHEME) ? 3 : 1;
    }

    public static final String PROTOCOL_ROOT = StringDecoder.decode("");

    public static final String ROOT_ALIAS = StringDecoder.decode("");

    public static final String FALLBACK_ROOT = StringDecoder.decode("");

    public static final String CHROME_SCHEME = StringDecoder.decode("");

    /**
     * ASSET_SCHEME and FILE_SCHEME back both hasAssetPrefix/hasFileScheme and classifyScheme, so
     * changing either one affects both kinds of check.
     */
    public static final String ASSET_SCHEME = StringDecoder.decode("");

    public static final String FILE_SCHEME = StringDecoder.decode("");

    private static final String EMPTY_SCHEME = StringDecoder.decode("");

    public static final String CONTENT_SCHEME = StringDecoder.decode("");

    /**
     * Private and reachable only through hasDataPrefix and isRootedOrDataUrl.
     */
    private static final String DATA_SCHEME = StringDecoder.decode("");

    private static final String PDF_SUFFIX = StringDecoder.decode("");

    private static final String DOMAIN_ROOT = StringDecoder.decode("");

    private static final String IMAGE_SUFFIX = StringDecoder.decode("");

    private static final String NONE_VALUE = StringDecoder.decode("");

    private static final String MANIFEST_NAME = StringDecoder.decode("");

    private static final String VIDEO_SUFFIX = StringDecoder.decode("");

    private static final String EXTRA_SUFFIX = StringDecoder.decode("");

    private static final String HTML_SUFFIX = StringDecoder.decode("");

    private static final String EMPTY_VALUE = StringDecoder.decode("");

    public static final String MOVIE_SUFFIX = StringDecoder.decode("");

    /**
     * Used both as one of isMediaFile's suffixes and as cleanFileName's fallback result.
     */
    public static final String DEFAULT_SUFFIX = StringDecoder.decode("");

    public static final String MEDIA_SUFFIX = StringDecoder.decode("");

    public static final String PDF_EXTENSION = StringDecoder.decode("");

    public static final String ARCHIVE_SUFFIX = StringDecoder.decode("");

    public static final String SCHEME_ROOT = StringDecoder.decode("");

    public static final String HTM_SUFFIX = StringDecoder.decode("");

    public static final String OTHER_SUFFIX = StringDecoder.decode("");

    public static final String MANIFEST_SUFFIX = StringDecoder.decode("");

    public static final String IMAGE_FILE_SUFFIX = StringDecoder.decode("");

    public static final String SVG_SUFFIX = StringDecoder.decode("");

    public static final String MISC_SUFFIX = StringDecoder.decode("");

    public static final String NULL_VALUE = StringDecoder.decode("");

    public static final String XML_SUFFIX = StringDecoder.decode("");

    public static final String JS_SUFFIX = StringDecoder.decode("");

    public static final String PNG_SUFFIX = StringDecoder.decode("");

    public static final String CSS_SUFFIX = StringDecoder.decode("");

    public static final String GIF_SUFFIX = StringDecoder.decode("");

    public static final String TEXT_SUFFIX = StringDecoder.decode("");

    public static final String WEBM_SUFFIX = StringDecoder.decode("");
}
