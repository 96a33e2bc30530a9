// Stand-in for the unserved device-identifier SDK (com.bun.miitmdid): the code of its that the app
// reads.
package com.bun.miitmdid.core;

public final class ErrorCode {

    // the SDK answers later, through the listener
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;

    private ErrorCode() {
    }
}
