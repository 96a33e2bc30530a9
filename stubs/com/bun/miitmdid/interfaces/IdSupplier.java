// Stand-in for the unserved device-identifier SDK (com.bun.miitmdid): what it hands the app.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
