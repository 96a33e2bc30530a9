/*
 * Resolves a cache key to a local file path, answering disk-cache hits at once and otherwise
 * downloading the URL with OkHttp into the file the disk cache assigns to the key. fetch and
 * prefetch share the set of pending keys, so a second request for a key already in flight does not
 * start another download. A fetch for such a key parks its callback in waitingCallbacks, and
 * download drains that list when the request finishes. prefetch adds a per-key retry delay,
 * recorded in lastRequestTimes, and reports nothing back.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class DownloadCache {
    // 5分钟 重试时间
    public static final int RETRY_DELAY_MS = 5 * 60 * 1000; // 5分钟


    private final DiskCache diskCache;
    // 正在下载中的 key
    private final Set<String> pendingUrls;
    /**
     * Written only by prefetch; a key absent from it reads as 0, so its first prefetch passes the
     * delay check.
     */
    private final Map<String, Long> lastRequestTimes; // 记录最后请求时间
    // callers waiting for a key that is already downloading
    private final Map<String, List<ResultCallback3<String>>> waitingCallbacks = new ConcurrentHashMap<>();

    public DownloadCache(DiskCache diskCache) {
        this.diskCache = diskCache;
        this.pendingUrls = Collections.synchronizedSet(new HashSet<>());
        this.lastRequestTimes = new HashMap<>();
    }

    /**
     * Runs the request asynchronously, so callbacks arrive on OkHttp's thread rather than the
     * caller's. The direct callback is notified first, then every callback parked for the key is
     * removed and given the same outcome.
     */
    private void download(final String key, String url, final ResultCallback3<String> callback) {
        OkHttpClient client = HttpClientHolder.getClient();
        Request request = new Request.Builder().url(url).build();
        // 异步执行
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFail(e.getMessage());
                for (ResultCallback3<String> waiting : takeWaiting(key)) waiting.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is streamed into the disk cache's file for the key; a non-2xx status is
                // thrown as an IOException so it takes the same failure path as a write error.
                File file = diskCache.getFile(key);
                AdLogger.d(StringDecoder.decode(""), Thread.currentThread().getName() + StringDecoder.decode("") + file.getAbsolutePath());
                BufferedSink sink = null;
                boolean success = true;
                String msg = null;
                try { if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source()); sink.close();
                } catch (Exception e) { success=false; msg=e.getMessage(); e.printStackTrace(); }
                finally { if (sink!=null) sink.close(); }
                // On failure the direct callback gets a decoded prefix before the error message,
                // while waiting callbacks get the bare message.
                if (callback != null) {
                    if (success) callback.onSuccess(file.getAbsolutePath());
                    else callback.onFail(StringDecoder.decode("") + msg);
                }
                for (ResultCallback3<String> waiting : takeWaiting(key)) {
                    if (success) waiting.onSuccess(file.getAbsolutePath());
                    else waiting.onFail(msg);
                }
            }
        });
    }

    /**
     * Removing the list rather than reading it means each parked callback is notified once; a key
     * with no waiters yields an empty list.
     */
    private List<ResultCallback3<String>> takeWaiting(String key) {
        List<ResultCallback3<String>> waiting = waitingCallbacks.remove(key);
        return waiting != null ? waiting : Collections.emptyList();
    }

    public void fetch(final String key, final String url, final ResultCallback3<String> callback) {

        // 磁盘缓存检查
        File file = this.diskCache.prefetch(key);
        // A hit answers synchronously and leaves the pending set untouched.
        if (file != null) {
            // 磁盘缓存命中跳过下载
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
            // 通知成功
            if (callback != null) callback.onSuccess(file.getAbsolutePath());
            return;
        }
        // 磁盘未命中, 过滤正在下载的重复请求
        if (pendingUrls.contains(key)){
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
            // With a null callback the duplicate request is simply dropped.
            if (callback != null) waitingCallbacks.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(callback);
            return;
        }

        // 需要下载
        pendingUrls.add(key);
        // The wrapper clears the pending mark before forwarding, so a later fetch for the key, for
        // example after a failure, starts a fresh download.
        download(key, url, new ResultCallback3<String>() {
            @Override
            public void onFail(String msg) {
                // 这里的fail指的是下载失败
                pendingUrls.remove(key);
                if (callback != null) callback.onFail(msg);
            }

            @Override
            public void onSuccess(String path) {
                notifySuccess(path);
            }

            public void notifySuccess(String path) {
                pendingUrls.remove(key);
                if (callback != null) callback.onSuccess(path);
            }
        });
    }

    /**
     * 预拉取: 正在下载或仍在重试间隔内则跳过, 否则记录请求时间并下载
     * @param key 缓存 key
     * @param url 下载地址
     */
    public void prefetch(final String key, final String url) {
        // Unlike fetch, a key already in flight is skipped without queuing anything.
        if (pendingUrls.contains(key)) {
            return; 
        }

        // 检查重试延迟
        long lastTime = lastRequestTimes.getOrDefault(key, 0L);
        // Example: after a prefetch at time t, one at t + 240000 ms is skipped while one at t +
        // 300000 ms goes ahead. The time is recorded before downloading, so failed attempts are
        // throttled too.
        if (System.currentTimeMillis() - lastTime < RETRY_DELAY_MS) {
            return; // 在重试延迟期内，不重试
        }

        // 记录请求时间
        lastRequestTimes.put(key, System.currentTimeMillis());

        // 标记为预拉状态
        pendingUrls.add(key);

        // 已有文件先交给磁盘缓存处理
        File file = this.diskCache.prefetch(key);
        // An existing file is handed to the disk cache, and the download below still runs
        // afterwards.
        if (file != null) {
            this.diskCache.download(file);
        }

        // The outcome only clears the pending mark; fetch callbacks parked meanwhile are served by
        // download itself.
        download(key, url, new ResultCallback3<String>() {
            @Override
            public void onFail(String msg) {
                // 预拉取失败，从预拉状态移除
                pendingUrls.remove(key);
            }

            @Override
            public void onSuccess(String path) {
                notifySuccess(path);
            }

            public void notifySuccess(String path) {
                // 预拉取成功，从预拉状态移除
                pendingUrls.remove(key);
            }
        });
    }
}
