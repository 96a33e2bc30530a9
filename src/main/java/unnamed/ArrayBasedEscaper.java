/*
 * Escapes text using a per-char replacement table plus a range of safe code points, and passes
 * anything else to the subclass's escapeUnsafe. The constructors build the table from a map
 * through CharLookupTable. They also clamp the safe range to chars below the surrogate block, for
 * the char-level fast paths. escape(String) and nextEscapedIndex scan chars until the first one
 * that needs escaping.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.escape.ElementTypesAreNonnullByDefault;

import java.util.Map;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@Beta
@GwtCompatible
public abstract class ArrayBasedEscaper extends AbstractEscaper {
  private final char[][] replacements;

  private final int replacementsLength;

  private final int safeMin;

  private final char safeMinChar;

  private final int safeMax;

  private final char safeMaxChar;

  public ArrayBasedEscaper(
      Map<Character, String> replacementMap, int safeMin, int safeMax, String unsafeReplacement) {
    this(
        CharLookupTable.fromMap(replacementMap),
        safeMin,
        safeMax,
        unsafeReplacement);
  }

  public ArrayBasedEscaper(
      CharLookupTable lookupTable, int safeMin, int safeMax, String unsafeReplacement) {
    Preconditions2.checkNotNull(lookupTable);
    this.replacements = lookupTable.getReplacements();
    this.replacementsLength = replacements.length;
    // Inverted bounds, such as safeMin 10 with safeMax 5, become the empty range MAX_VALUE..-1.
    // Every code point without a table entry then goes to escapeUnsafe.
    if (safeMax < safeMin) {
      // An empty safe range: no code point is treated as safe.
      safeMax = -1;
      safeMin = Integer.MAX_VALUE;
    }
    this.safeMin = safeMin;
    this.safeMax = safeMax;
    if (safeMin >= Character.MIN_HIGH_SURROGATE) { // 0xd800.
      // No single char can be safe, so the char checks always fall through.
      this.safeMinChar = Character.MAX_VALUE; // 0xffff.
      this.safeMaxChar = (char) 0;
    } else {
      this.safeMinChar = (char) safeMin;
      // Capping at 0xd7ff means surrogate chars are never passed over as safe by the char scans.
      // For example, safeMax 0x10ffff gives a safeMaxChar of 0xd7ff.
      this.safeMaxChar = (char) Math.min(safeMax, Character.MIN_HIGH_SURROGATE - 1); // 0xd7ff(INCLUDE POINT)
    }
  }

  @CheckForNull
  public abstract char[] escapeUnsafe(int cp);

  @Override
  @CheckForNull
  public final char[] escape(int cp) {
    // Table entries take priority over the safe range, so a code point that has a replacement is
    // escaped even when it lies inside [safeMin, safeMax].
    if (cp < replacementsLength) {
      char[] chars = replacements[cp];
      if (chars != null) {
        return chars;
      }
    }
    if (cp >= safeMin && cp <= safeMax) {
      // Returning null leaves this code point unchanged.
      return null;
    }
    return escapeUnsafe(cp);
  }

  @Override
  public final int nextEscapedIndex(CharSequence csq, int start, int end) {
    int i = start;
    while (i < end) {
      char c = csq.charAt(i);
      if (c < replacementsLength && replacements[c] != null) break;
      // When safeMin starts in the surrogate block, safeMinChar is 0xffff and safeMaxChar is 0, so
      // this test stops on every char.
      if (c > safeMaxChar || c < safeMinChar) break;
      i++;
    }
    return i;
  }

  @Override
  public final String escape(String s) {
    Preconditions2.checkNotNull(s);
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < replacementsLength && replacements[c] != null) {
        return escapeSlow(s, i);
      }
      if (c > safeMaxChar || c < safeMinChar) {
        return escapeSlow(s, i);
      }
    }
    // When nothing needs escaping, the same String instance is returned.
    return s;
  }
}
