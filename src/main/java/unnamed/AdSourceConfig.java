/*
 * A plain mutable holder that AdSdkInitializer fills and passes to AdSourceManager.registerConfig.
 */
package unnamed;

/**
 * 广告投放渠道的注册信息：渠道名、适配器类、适配器工厂类、适配的SDK版本与应用ID
 */
public class AdSourceConfig {
    public String sdkName;
    public Class<?> providerClass;
    public Class<?> factoryClass;
    public int versionCode;
    public String appId;
}
