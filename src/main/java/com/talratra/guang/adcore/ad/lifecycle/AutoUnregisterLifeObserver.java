package com.talratra.guang.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer that takes itself off the lifecycle it is bound to when that lifecycle
 * ends (bound by unnamed/LifecycleBinder).
 */
public class AutoUnregisterLifeObserver implements DefaultLifecycleObserver {
    private Lifecycle lifecycle;

    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
    }
}
