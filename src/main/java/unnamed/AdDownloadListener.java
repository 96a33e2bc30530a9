/*
 * Implements the CSJ TTAppDownloadListener callbacks by turning each one into a single AdLogger
 * debug line. Because of this, the output appears only while ad debug logging is on. Every
 * callback goes through log, passing a state word and the byte counts; the file name is never
 * logged.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Download progress of a CSJ app ad, written to the ad log under the name of the loader that
 * shows the ad.
 */
public class AdDownloadListener implements TTAppDownloadListener {
    private final AdLoader loader;

    public AdDownloadListener(AdLoader loader) {
        this.loader = loader;
    }

    /**
     * The tag is the loader's name, or null when no loader was given. A line reads like "download
     * active App 512/2048" for 512 of 2048 bytes.
     */
    private void log(String state, long totalBytes, long currBytes, String appName) {
        AdLogger.d(loader != null ? loader.getName() : null,
                "download " + state + " " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onIdle() {
        // Idle carries no app or byte counts, so it logs an empty name and 0/0.
        log("idle", 0, 0, "");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        log("active", totalBytes, currBytes, appName);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        log("paused", totalBytes, currBytes, appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        log("failed", totalBytes, currBytes, appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Finished has no current count, so the total is passed twice, giving e.g. 2048/2048.
        log("finished", totalBytes, totalBytes, appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        // Installed has no byte counts, so it logs 0/0.
        log("installed", 0, 0, appName);
    }
}
