/*
 * Applies a GPUImage sketch filter as an image transformation.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;

public class SketchFilterTransform extends GpuImageTransform {

  private static final String ID = "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation.1";
  private static final int VERSION = 1;

  public SketchFilterTransform() {
    super(new GPUImageSketchFilter());
  }

  /**
   * Every instance is equal to every other, which matches the constant hashCode and the constant
   * cache key.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof SketchFilterTransform;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only the fixed ID, encoded as UTF-8, goes into the disk cache key.
    messageDigest.update((ID).getBytes(CharsetHolder.UTF_8));
  }

  @Override
  public int hashCode() {
    return -1790215191;
  }

  @Override
  public String toString() {
    return "SketchFilterTransformation()";
  }
}
