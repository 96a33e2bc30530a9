// Stand-in for the unserved device-identifier SDK (com.bun.miitmdid): the app's callback.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(boolean isSupported, IdSupplier supplier);
}
