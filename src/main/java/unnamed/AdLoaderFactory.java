package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 广告加载器工厂接口。
 */
public interface AdLoaderFactory {

    /**
     * 加载广告
     *
     * @param context  上下文
     * @param request  广告请求
     * @return 广告加载结果
     */
    @NonNull
    AdLoadResult loadAd(@NonNull Context context, @NonNull AdRequest request);
}
