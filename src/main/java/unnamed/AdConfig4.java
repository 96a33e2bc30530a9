/*
 * Holds one ad unit identifier fixed at construction, plus a source controller reference and a
 * numeric weight that stay mutable, and four text constants decoded once at class load.
 */
package unnamed;

public class AdConfig4 {

    public static final String TEXT_PRIMARY = StringDecoder.decode("");
    public static final String TEXT_SECONDARY = StringDecoder.decode("");
    public static final String TEXT_TERTIARY = StringDecoder.decode("");
    public static final String TEXT_QUATERNARY = StringDecoder.decode("");

    public final String adUnitId;

    public AdBaseController sourceConfig;

    public double weight;

    /**
     * 创建 AdConfig4 实例。
     *
     * @param adUnitId 广告位ID
     */
    public AdConfig4(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
