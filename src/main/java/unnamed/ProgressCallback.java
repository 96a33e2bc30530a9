package unnamed;

/** Told the stage a {@link StatTaskHandler} flush reached (2: stored stats are being sent). */
public interface ProgressCallback {
    void onProgress(int stage);
}
