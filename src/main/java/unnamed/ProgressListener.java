/*
 * Callback contract for progress: onRangeChanged passes start and end bounds, onProgress a single
 * value.
 */
package unnamed;

public interface ProgressListener {
    void onRangeChanged(int start, int end);

    void onProgress(int value);
}
