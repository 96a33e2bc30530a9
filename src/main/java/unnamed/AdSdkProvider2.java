package unnamed;

/**
 * 广告提供者
 *
 */
public interface AdSdkProvider2 extends SdkProvider {
}
