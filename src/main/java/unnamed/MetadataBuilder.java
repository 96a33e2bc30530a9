package unnamed;

import com.google.android.exoplayer2.util.Assertions;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects metadata values by key, together with the keys marked for removal.
 */
public class MetadataBuilder {
  /**
   * Repeated remove calls add the key once per call, and a later put withdraws only one of those
   * entries.
   */
  private final Map<String, Object> extras;
  private final List<String> removedKeys;

  /** Creates an instance. */
  public MetadataBuilder() {
    extras = new HashMap<>();
    removedKeys = new ArrayList<>();
  }

  /** Sets the content length under the key {@code exo_len}. */
  public static MetadataBuilder withContentLength(MetadataBuilder builder, long contentLength) {
    return builder.putLong("exo_len", contentLength);
  }

  private MetadataBuilder putValue(String key, Object value) {
    extras.put(Assertions.checkNotNull(key), Assertions.checkNotNull(value));
    // A put cancels an earlier removal, so the latest call for a key decides its state.
    removedKeys.remove(key);
    return this;
  }

  /**
   * Sets the redirect URI under the key {@code exo_redir}.
   *
   * @param uri The {@link Uri} to set, or {@code null} to mark the key as removed.
   */
  public static MetadataBuilder withRedirectUri(MetadataBuilder builder, @Nullable Uri uri) {
    if (uri == null) {
      return builder.remove("exo_redir");
    }
    return builder.putString("exo_redir", uri.toString());
  }

  /** Gets the keys that were removed from the builder through {@link #remove}. */
  public List<String> getRemovedKeys() {
    // The list is copied so that later remove calls do not show through the returned list.
    return Collections.unmodifiableList(new ArrayList<>(removedKeys));
  }

  /** Sets a string value. */
  public MetadataBuilder putString(String key, String value) {
    return putValue(key, value);
  }

  /** Sets a long value. */
  public MetadataBuilder putLong(String key, long value) {
    // The value is stored boxed as a Long.
    return putValue(key, value);
  }

  /** Removes the value corresponding to the given key. */
  public MetadataBuilder remove(String key) {
    removedKeys.add(key);
    extras.remove(key);
    return this;
  }

  /** Sets a byte array value. A copy of the value is stored in the builder's metadata. */
  public MetadataBuilder putBytes(String key, byte[] value) {
    // The array is copied so that later changes to the caller's array leave the stored value
    // unchanged.
    return putValue(key, Arrays.copyOf(value, value.length));
  }

  /**
   * Returns an unmodifiable copy of the metadata values, with byte arrays copied as well.
   */
  public Map<String, Object> getExtras() {
    // The map copy is shallow. setValue below replaces each byte array without changing the keys,
    // so the iteration stays valid.
    Map<String, Object> deepCopy = new HashMap<>(extras);
    for (Map.Entry<String, Object> entry : deepCopy.entrySet()) {
      if (entry.getValue() instanceof byte[]) {
        byte[] byteData = (byte[]) entry.getValue();
        entry.setValue(Arrays.copyOf(byteData, byteData.length));
      }
    }
    return Collections.unmodifiableMap(deepCopy);
  }
}
