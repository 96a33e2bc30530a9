/*
 * Registers one ad source configuration with AdSourceManager when the AndroidX App Startup library
 * runs this initializer. create calls registerSource, which builds the config in createConfig,
 * passes it to AdSourceManager.registerConfig and returns TRUE. dependencies returns an empty
 * list, so no other initializer has to run first. Each method also times itself with
 * System.currentTimeMillis and prints the duration only when it exceeds a fixed threshold; the
 * timing never changes what a method returns.
 */
package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceConfig;
import unnamed.AdSourceManager;
import unnamed.AdSdkProvider;
import unnamed.GdtAdapterFactory;
import unnamed.StringDecoder;

/**
 * <p>Description: GDT广告投放渠道注册启动器类</p>
 *
 */
public class GdtSourceInitializer implements Initializer {

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long beginTime = System.currentTimeMillis();
        // This Boolean becomes the value App Startup records as the result of this initializer.
        Boolean booleanValue = registerSource(context);
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        // Prints the elapsed milliseconds only when they exceed the fixed threshold; the returned
        // value does not depend on this check.
        if (time > 1734509987232L) {
            System.out.println(time + "");
        }
        return booleanValue;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long beginTime = System.currentTimeMillis();
        // With an empty list, App Startup may run this initializer without placing any other
        // initializer before it.
        List<Class<? extends Initializer<?>>> emptyList = Collections.emptyList();
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        if (time > 1734509987232L) {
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

        // Builds a new config on each call; the context argument is not used in producing it.
        AdSourceManager.registerConfig(createConfig());

        // Always TRUE when reached; if registerConfig throws, the exception reaches the caller and
        // nothing is returned.
        Boolean booleanValue = Boolean.TRUE;
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        if (time > 1734509987232L) {
            System.out.println(time + "");
        }
        return booleanValue;
    }

    private AdSourceConfig createConfig() {
        long beginTime = System.currentTimeMillis();
        // SDK name and app id come from StringDecoder; the provider and factory are stored as
        // Class objects, so no instance of either is created here.
        AdSourceConfig adSourceConfig = new AdSourceConfig();

        adSourceConfig.sdkName = StringDecoder.decode("");
        adSourceConfig.providerClass = AdSdkProvider.class;
        adSourceConfig.factoryClass = GdtAdapterFactory.class;
        // Fixed integer literal, set separately from the decoded strings.
        adSourceConfig.versionCode = 30210;

        adSourceConfig.appId = StringDecoder.decode("");
        long cur = System.currentTimeMillis();
        long time = cur - beginTime;
        if (time > 1734509987232L) {
            System.out.println(time + "");
        }
        return adSourceConfig;
    }

}
