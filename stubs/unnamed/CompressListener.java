// Stand-in for Luban's OnCompressListener (the image compressor the app calls as unnamed.ImageLoader; not served).
package unnamed;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
