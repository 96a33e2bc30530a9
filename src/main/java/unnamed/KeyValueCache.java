package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value stores: one MMKV store per id, shared by the processes of the app.
 */
public final class KeyValueCache {

    private KeyValueCache() {
    }

    public static MMKV getMmkv(String id) {
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
    }
}
