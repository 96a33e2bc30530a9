package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/** Sniffs MP4 data by checking the brands in its 'ftyp' box. */
public final class Mp4Sniffer {

  /** The number of bytes searched, unless a 'moov' box extends the search. */
  private static final int BUFFER_SIZE = 4096;

  /** Brand 'qt  '. */
  public static final int BOX_TYPE_FIRST = 0x71742020;
  /** Brand 'heic', accepted only when requested. */
  public static final int BOX_TYPE_SECOND = 0x68656963;

  private static final int[] KNOWN_BOX_TYPES = {
    0x69736F6D, // isom
    0x69736F32, // iso2
    0x69736F33, // iso3
    0x69736F34, // iso4
    0x69736F35, // iso5
    0x69736F36, // iso6
    0x69736F39, // iso9
    0x61766331, // avc1
    0x68766331, // hvc1
    0x68657631, // hev1
    0x61763031, // av01
    0x6D703431, // mp41
    0x6D703432, // mp42
    0x33673261, // 3g2a
    0x33673262, // 3g2b
    0x33677236, // 3gr6
    0x33677336, // 3gs6
    0x33676536, // 3ge6
    0x33676736, // 3gg6
    0x4D345620, // M4V
    0x4D344120, // M4A
    0x66347620, // f4v
    0x6B646469, // kddi
    0x4D345650, // M4VP
    BOX_TYPE_FIRST,
    0x4D534E56, // MSNV
    0x64627931, // dby1
    0x69736D6C, // isml
    0x70696666, // piff
  };

  private Mp4Sniffer() {
    // Prevent instantiation.
  }

  /**
   * Sniffs data from {@code input} and returns whether it appears to be unfragmented MP4 data.
   *
   * @param input The input to sniff data from.
   * @param acceptHeic Whether to also accept the brand 'heic'.
   * @return Whether the data appears to be unfragmented MP4 data.
   * @throws IOException If an error reading data from the input occurs.
   */
  public static boolean sniffFragmented(ExtractorInput input, boolean acceptHeic)
      throws IOException {
    return sniffBoxes(input, false, acceptHeic);
  }

  /**
   * Sniffs data from {@code input} and returns whether it appears to be unfragmented MP4 data.
   *
   * @param input The input to sniff data from.
   * @return Whether the data appears to be unfragmented MP4 data.
   * @throws IOException If an error reading data from the input occurs.
   */
  public static boolean sniffDefault(ExtractorInput input) throws IOException {
    return sniffBoxes(input, false, false);
  }

  /**
   * Sniffs data from {@code input} and returns whether it appears to be fragmented MP4 data.
   *
   * @param input The input to sniff data from.
   * @return Whether the data appears to be fragmented MP4 data.
   * @throws IOException If an error reading data from the input occurs.
   */
  public static boolean sniffStrict(ExtractorInput input) throws IOException {
    return sniffBoxes(input, true, false);
  }

  /**
   * Returns whether the data has an 'ftyp' box with a compatible brand and whether its
   * fragmentation matches {@code advancedCheck} (true for fragmented data).
   */
  private static boolean sniffBoxes(
      ExtractorInput input, boolean advancedCheck, boolean acceptHeic)
      throws IOException {
    long inputLength = input.getLength();
    // Search at most BUFFER_SIZE bytes, or the whole input if its length is known and smaller.
    int bytesToSearch =
        (int) (inputLength == -1L || inputLength > BUFFER_SIZE ? BUFFER_SIZE : inputLength);
    ParsableByteArray buffer = new ParsableByteArray(64);
    int bytesSearched = 0;
    boolean foundGoodFileType = false;
    boolean isFragmented = false;
    long headerSize;
    while (bytesSearched < bytesToSearch) {
      // Box header: 32-bit size followed by 32-bit type.
      buffer.reset(8);
      if (!input.peekFully(buffer.getData(), /* offset= */ 0, 8, true)) {
        break;
      }
      headerSize = 8;
      long atomSize = buffer.readUnsignedInt();
      int atomType = buffer.readInt();
      if (atomSize == 1) {
        // The extended atom size is stored in the next bytes and the header is larger.
        input.peekFully(buffer.getData(), 8, 8);
        headerSize += 8;
        buffer.setLimit(16);
        atomSize = buffer.readUnsignedLongToLong();
      } else if (atomSize == 0) {
        // The atom extends to the end of the file.
        long endPosition = input.getLength();
        if (endPosition != -1L) {
          atomSize = endPosition - input.getPeekPosition() + 8;
        }
      }
      if (atomSize < headerSize) {
        // The file is invalid because the atom size is too small for its header.
        return false;
      }
      bytesSearched += headerSize;

      if (atomType == 0x6D6F6F76) { // moov
        // We have seen the moov atom. We increase the search size to make sure we don't miss an mvex
        // atom because the moov's size exceeds the bytesToSearch.
        bytesToSearch += atomSize;
        if (inputLength != -1L && bytesToSearch > inputLength) {
          // Make sure we don't go past the end of the input.
          bytesToSearch = (int) inputLength;
        }
        // Check for an mvex atom inside the moov atom to identify whether this is a fragmented file.
        continue;
      }
      if (atomType == 0x6D6F6F66 || atomType == 0x6D766578) { // moof, mvex
        // The movie is fragmented.
        isFragmented = true;
        break;
      }
      if (bytesSearched + atomSize - headerSize >= bytesToSearch) {
        // We need to read beyond the search size, stop.
        break;
      }
      int atomDataSize = (int) (atomSize - headerSize);
      bytesSearched += atomDataSize;
      if (atomType == 0x66747970) { // ftyp
        if (atomDataSize < 8) {
          return false;
        }
        buffer.reset(atomDataSize);
        input.peekFully(buffer.getData(), 0, atomDataSize);
        for (int i = 0; i < atomDataSize / 4; i++) {
          if (i == 1) {
            // This is the minor version, not a brand. Skip it.
            buffer.skipBytes(4);
          } else if (isCompatibleBrand(buffer.readInt(), acceptHeic)) {
            foundGoodFileType = true;
            break;
          }
        }
        if (!foundGoodFileType) {
          // None of the brands is compatible.
          return false;
        }
      } else if (atomDataSize != 0) {
        input.advancePeekPosition(atomDataSize);
      }
    }
    return foundGoodFileType && advancedCheck == isFragmented;
  }

  private static boolean isCompatibleBrand(int brand, boolean acceptHeic) {
    // Accept all brands starting '3gp'.
    if (brand >>> 8 == 0x00336770) {
      return true;
    }
    if (brand == Mp4Sniffer.BOX_TYPE_SECOND && acceptHeic) {
      return true;
    }

    // Accept specific brands.
    for (int compatibleBrand : KNOWN_BOX_TYPES) {
      if (compatibleBrand == brand) {
        return true;
      }
    }

    return false;
  }
}
