package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import androidx.annotation.Nullable;

import java.util.Arrays;

import org.checkerframework.dataflow.qual.Pure;

/**
 * Stores color info.
 *
 * <p>To decide whether this object is equal to another object, use {@link #equals(Object)} instead
 * of {@code ==}.
 */
public final class ColorInfo implements Bundleable {

  /**
   * Maps a color primaries code to a color space value, or -1 if it is not supported.
   */
  @Pure
  public static int primariesToColorSpace(int colorPrimaries) {
    switch (colorPrimaries) {
      case 9:
        return 6;
      case 1:
        return 1;
      case 4:
      case 5:
      case 6:
      case 7:
        return 2;
      default:
        return -1;
    }
  }

  /**
   * Maps a transfer characteristics code to a color transfer value, or -1 if it is not supported.
   */
  @Pure
  public static int transferToColorTransfer(int colorTransfer) {
    switch (colorTransfer) {
      case 18:
        return 7;
      case 16:
        return 6;
      case 1:
      case 6:
      case 7:
        return 3;
      default:
        return -1;
    }
  }

  /** The color space of the video. */
  public final int colorSpace;
  /** The color range of the video. */
  public final int colorRange;
  /** The color transfer characteristics of the video. */
  public final int colorTransfer;
  /** Optional HDR static metadata. */
  @Nullable public final byte[] hdrStaticInfo;

  private int hashCodeCache;

  /**
   * Creates an instance.
   *
   * @param colorSpace The color space of the video, or -1.
   * @param colorRange The color range of the video, or -1.
   * @param colorTransfer The color transfer of the video, or -1.
   * @param hdrStaticInfo HDR static metadata associated with the video, or null.
   */
  public ColorInfo(
      int colorSpace, int colorRange, int colorTransfer, @Nullable byte[] hdrStaticInfo) {
    this.colorSpace = colorSpace;
    this.colorRange = colorRange;
    this.colorTransfer = colorTransfer;
    this.hdrStaticInfo = hdrStaticInfo;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || ColorInfo.class != obj.getClass()) {
      return false;
    }

    ColorInfo other = (ColorInfo) obj;
    return colorSpace == other.colorSpace
        && colorRange == other.colorRange
        && colorTransfer == other.colorTransfer
        && Arrays.equals(hdrStaticInfo, other.hdrStaticInfo);
  }

  @Override
  public int hashCode() {
    if (hashCodeCache == 0) {
      int result = 17;
      result = 31 * result + colorSpace;
      result = 31 * result + colorRange;
      result = 31 * result + colorTransfer;
      result = 31 * result + Arrays.hashCode(hdrStaticInfo);
      hashCodeCache = result;
    }
    return hashCodeCache;
  }

  @Override
  public String toString() {
    return "ColorInfo("
        + colorSpace
        + ", "
        + colorRange
        + ", "
        + colorTransfer
        + ", "
        + (hdrStaticInfo != null)
        + ")";
  }

  // Bundle keys.

  private static final int FIELD_COLOR_SPACE = 0;
  private static final int FIELD_COLOR_RANGE = 1;
  private static final int FIELD_COLOR_TRANSFER = 2;
  private static final int FIELD_HDR_STATIC_INFO = 3;

  /** Object that can restore {@code ColorInfo} from a {@link Bundle}. */
  public static final Bundleable.Creator<ColorInfo> BUNDLE_CREATOR =
      bundle ->
          new ColorInfo(
              bundle.getInt(fieldKeyFor(FIELD_COLOR_SPACE), -1),
              bundle.getInt(fieldKeyFor(FIELD_COLOR_RANGE), -1),
              bundle.getInt(fieldKeyFor(FIELD_COLOR_TRANSFER), -1),
              bundle.getByteArray(fieldKeyFor(FIELD_HDR_STATIC_INFO)));

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(fieldKeyFor(FIELD_COLOR_SPACE), colorSpace);
    bundle.putInt(fieldKeyFor(FIELD_COLOR_RANGE), colorRange);
    bundle.putInt(fieldKeyFor(FIELD_COLOR_TRANSFER), colorTransfer);
    bundle.putByteArray(fieldKeyFor(FIELD_HDR_STATIC_INFO), hdrStaticInfo);
    return bundle;
  }

  private static String fieldKeyFor(int field) {
    return Integer.toString(field, Character.MAX_RADIX);
  }
}
