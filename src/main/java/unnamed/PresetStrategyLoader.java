/*
 * Loads ad strategies bundled in the app. readPresetBytes opens the asset named by
 * AppSdk.getSecret() plus presetFileName, and in debug builds falls back to a file in the external
 * cache dir. parseStrategies decodes those bytes as a PresetStrategyData protobuf and turns each
 * entry into a PresetStrategy. loadStrategies puts the list and two flags into a PresetLoadResult
 * and logs the outcome with reportLoadState. In debug builds it also hands the result to
 * TaskRunner, which writes the list as JSON through StrategyCache, or deletes the cached file when
 * there are no strategies.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import unnamed.PresetLoadResult.PresetStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从apk中读取内置的策略
 */
public class PresetStrategyLoader {

    /**
     * Suffix appended to AppSdk.getSecret() to form the preset name, used both for the asset and
     * for the debug fallback file.
     */
    public static final String presetFileName = StringDecoder.decode("");
    private static final boolean debugEnabled = false;
    /**
     * Tag for every AdLogger call in this class except the error-level one in reportLoadState,
     * which passes null.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Only the strategies list is persisted; the hasBytes and parsed flags are not written
     * anywhere.
     */
    private void persistResult(PresetLoadResult result) {
        long startTime = System.currentTimeMillis();

        persistStrategies(result.strategies);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }
    }

    @WorkerThread
    private void persistStrategies(List<PresetStrategy> strategies) {
        long startTime = System.currentTimeMillis();

        // A null or empty list deletes the cached file instead of writing one, so a file from an
        // earlier load does not outlive a load that found nothing.
        if (strategies != null && strategies.size() > 0) {
            // The callback runs synchronously inside writeCacheFile, on this same thread, right
            // after the write.
            StrategyCache.writeList(strategies, (ResultCallback2<File>) file -> {

                long callbackStartTime = System.currentTimeMillis();

                // 写入后，回调
                if (!file.exists()) {
                    AdLogger.d(logTag, StringDecoder.decode(""));
                } else {
                    AdLogger.d(logTag, StringDecoder.decode("") + file.getAbsoluteFile());
                }

                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1734509991400L) {
                    System.out.println(callbackElapsed + "");
                }
            });
        } else {
            // 没有策略，清空缓存
            StrategyCache.clearCache();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static helpers that manage one JSON file named cacheFileName in the app's external cache
     * directory; writeList and clearCache are the entry points used by the outer class.
     */
    public static final class StrategyCache {

        private StrategyCache() {

        }

        private static final String cacheSubDir = StringDecoder.decode("");
        /**
         * Computed once, when StrategyCache is first initialized, so AppSdk must already be able
         * to answer getSecret() by the time this class is first used.
         */
        public static final String cacheFileName = AppSdk.getSecret() + StringDecoder.decode("");

        /**
         * A file that exists but cannot be written is left in place without any message.
         */
        private static void deleteCacheFile() {
            long startTime = System.currentTimeMillis();

            File cacheFile = resolveCacheFile(getCacheDir(), cacheFileName);
            if (cacheFile.exists()) {
                if (cacheFile.canWrite()) {
                    cacheFile.delete();
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991399L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Creates the directory if needed, overwrites the file with the list serialized by
         * fastjson as a JSON array, and then calls the callback with the file whatever the write
         * did.
         */
        private static void writeCacheFile(List<PresetStrategy> strategies, ResultCallback2<File> callback) {
            long startTime = System.currentTimeMillis();

            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            File cacheFile = resolveCacheFile(cacheDir, cacheFileName);
            FileIOUtils.writeFileFromString(cacheFile, JSON.toJSONString(strategies));

            callback.call(cacheFile);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991399L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Only joins the directory and the name; it does not touch the disk.
         */
        private static File resolveCacheFile(File dir, String packageName) {
            long startTime = System.currentTimeMillis();
            File file = new File(dir, packageName);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991399L) {
                System.out.println(elapsed + "");
            }
            return file;
        }

        private static File getCacheDir() {
            long startTime = System.currentTimeMillis();
            File file = AppSdk.getApplication().getExternalCacheDir();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991399L) {
                System.out.println(elapsed + "");
            }
            return file;
        }

        /**
         * The raw types accept any list and callback. The callback must accept a File, and it must
         * not be null, because writeCacheFile always invokes it.
         */
        public static void writeList(List strategies, ResultCallback2 callback) {
            long startTime = System.currentTimeMillis();
            writeCacheFile(strategies, callback);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991399L) {
                System.out.println(elapsed + "");
            }
        }

        public static void clearCache() {
            long startTime = System.currentTimeMillis();
            deleteCacheFile();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991399L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 打印策略加载状况
     */
    public static void reportLoadState(boolean hasPresetFile, boolean parseSuccess) {
        long startTime = System.currentTimeMillis();

        // Three outcomes. Parsed strategies give an info message. Bytes that were present but
        // produced no strategies give a warning with one error text. No bytes at all gives a
        // warning with a different error text.
        String msg = null;
        boolean success = false;
        String errorStack = null;
        if (parseSuccess) {
            msg = StringDecoder.decode("");
            success = true;

        } else {
            if (hasPresetFile) {
                msg = StringDecoder.decode("");
                errorStack = StringDecoder.decode("");

            } else {
                msg = StringDecoder.decode("");
                errorStack = StringDecoder.decode("");

            }
        }

        // The same prefix is put in front of every outcome's message.
        msg = StringDecoder.decode("") + msg;

        if (success) {
            AdLogger.i(logTag, msg);

        } else {
            AdLogger.w(logTag, msg);

        }

        // errorStack stays null on success, so the error-level line is written only for the two
        // failure cases, and only in debug builds.
        if (AppSdk.isDebug() && ! TextUtils.isEmpty(errorStack)) {
            AdLogger.e(null, errorStack);

        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }
    }

    private static void logStrategy(PresetStrategy strategy) {
        long startTime = System.currentTimeMillis();

        // The output depends on PresetStrategy's toString.
        AdLogger.d(logTag, StringDecoder.decode("") + strategy);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns null, not an empty list, when protobuf parsing throws or the data holds zero
     * entries; loadStrategies relies on that null to report parsed as false.
     */
    private List<PresetStrategy> parseStrategies(byte[] bytes) {
        long startTime = System.currentTimeMillis();

        List<PresetStrategy> strategies = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData strategyData = null;

        // 解析数据
        try {
            strategyData = AdPresetStrategyProto.PresetStrategyData.parseFrom(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (strategyData == null || strategyData.getDataCount() == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991400L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        // Each protobuf entry becomes one PresetStrategy, and their order is kept.
        for (int i = 0; i < strategyData.getDataCount(); i++) {
            PresetStrategy strategy = new PresetStrategy();
            AdPresetStrategyProto.PersetStrategy data = strategyData.getData(i);
            strategy.config = ResponseConverter.convert(data.getAdConfig());
            strategy.positionIds = data.getAdPositionIdListList();
            strategy.positionType = data.getAdPositionType();
            // ResponseConverter may return null; the entry is then still added with a null config
            // and no position type name.
            if (strategy.config != null) {
                strategy.config.setAdPositionTypeName(data.getAdPositionTypeName());
            }

            strategies.add(strategy);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }
        return strategies;
    }

    /**
     * Returns null when the asset is missing and either the debug fallback is not taken or its
     * file is not found.
     */
    private byte[] readPresetBytes(String presetFileName) {
        long startTime = System.currentTimeMillis();

        byte[] bytes = null;

        InputStream is = null;
        // 读取assets 文件夹下的文件
        try {
            is = Utils.getApp().getAssets().open(presetFileName);
        } catch (IOException exc) {
            // assets 中没有该文件
        }

        // 调试模式下，assets 中没有时从外部缓存目录读取
        if (AppSdk.isDebug() && is == null) {
            try {
                // The cache directory File is turned into its path string by concatenation,
                // followed by a decoded separator and the preset name.
                String filePath = AppSdk.getApplication().getExternalCacheDir() + StringDecoder.decode("") + presetFileName;
                AdLogger.i(logTag, StringDecoder.decode("") + filePath);
                is = new FileInputStream(filePath);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (is != null) {
            // Reads the whole stream into memory. An empty file yields an empty array, which
            // loadStrategies treats the same as no file.
            bytes = ConvertUtils.input2OutputStream(is).toByteArray();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }
        return bytes;
    }

    /**
     * Never returns null. Example: an asset whose bytes fail to parse gives hasBytes true,
     * strategies null and parsed false, and leads to reportLoadState(true, false). A missing asset
     * gives hasBytes false and reportLoadState(false, false).
     */
    @NonNull
    public PresetLoadResult loadStrategies(Context context) {
        long startTime = System.currentTimeMillis();

        PresetLoadResult result = new PresetLoadResult();

        byte[] presetBytes = readPresetBytes(AppSdk.getSecret() + presetFileName);
        boolean hasPresetInfo = presetBytes != null && presetBytes.length > 0;

        List<PresetStrategy> strategies = hasPresetInfo ? parseStrategies(presetBytes) : null;

        result.strategies = strategies;
        result.hasBytes = hasPresetInfo;
        result.parsed = strategies != null;

        if (strategies == null) {
            if (!hasPresetInfo) {
                reportLoadState(false, false);

            } else {
                reportLoadState(true, false);

            }
        } else {
            reportLoadState(true, true);
        }

        // The task reads result when it runs, not when it is queued, so the caller's later changes
        // to result.strategies can be what gets persisted.
        if (AppSdk.isDebug()) {
            TaskRunner.execute(() -> persistResult(result));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991400L) {
            System.out.println(elapsed + "");
        }

        return result;
    }
}
