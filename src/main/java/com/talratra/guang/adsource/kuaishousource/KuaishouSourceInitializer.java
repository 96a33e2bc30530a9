/*
 * Registers the configuration for one ad source with AdSourceManager during AndroidX App Startup.
 * create calls registerSource, which gets a config from createConfig, passes it to
 * AdSourceManager.registerConfig and returns TRUE. dependencies returns an empty list, so this
 * initializer has no ordering requirement on others. Each method wraps its work in a
 * System.currentTimeMillis measurement that prints only above a fixed threshold and never changes
 * the returned value.
 */
package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceConfig;
import unnamed.AdSourceManager;
import unnamed.KuaishouAdapter;
import unnamed.KuaishouAdapterFactory;
import unnamed.StringDecoder;

/**
 * <p>Description:
 ks渠道注册初始化器
 *
 */
public class KuaishouSourceInitializer implements Initializer {

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long beginTime = System.currentTimeMillis();
        // App Startup keeps this result as the value produced by this initializer.
        Boolean result = registerSource(context);
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        // The elapsed time is printed only when it exceeds the fixed threshold; otherwise it is
        // discarded.
        if (time > 1734509982489L) {
            System.out.println(time + "");
        }
        return result;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long beginTime = System.currentTimeMillis();
        // Returned empty, so App Startup need not run any other initializer before this one.
        List<Class<? extends Initializer<?>>> emptyList = Collections.emptyList();
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        if (time > 1734509982489L) {
            System.out.println(time + "");
        }
        return emptyList;
    }

    /**
     * 注册投放渠道配置
     *
     * @param context 应用上下文
     */
    @NonNull
    public Boolean registerSource(@NonNull Context context) {
        long beginTime = System.currentTimeMillis();
        // The context parameter is not used; each call builds and registers a new config object.
        AdSourceManager.registerConfig(createConfig());
        // Always TRUE when this line is reached; a failure inside registerConfig propagates as an
        // exception instead.
        Boolean result = Boolean.TRUE;
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        if (time > 1734509982489L) {
            System.out.println(time + "");
        }
        return result;
    }

    private AdSourceConfig createConfig() {
        long beginTime = System.currentTimeMillis();
        // The adapter class and its factory are stored as Class objects, so neither is
        // instantiated here; the name and app id are decoded with StringDecoder.
        AdSourceConfig adSourceConfig = new AdSourceConfig();
        adSourceConfig.sdkName = StringDecoder.decode("");
        adSourceConfig.providerClass = KuaishouAdapter.class;
        adSourceConfig.factoryClass = KuaishouAdapterFactory.class;
        // Fixed literal, unlike the two string fields, which are decoded at run time.
        adSourceConfig.versionCode = 30200;
        adSourceConfig.appId = StringDecoder.decode("");
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        if (time > 1734509982489L) {
            System.out.println(time + "");
        }
        return adSourceConfig;
    }

}
