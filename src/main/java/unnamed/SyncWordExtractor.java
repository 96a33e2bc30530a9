package unnamed;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;

import java.io.IOException;

/** Extractor that finds frames by their sync words 0xAC40 and 0xAC41, after any leading ID3 tags. */
public final class SyncWordExtractor implements Extractor {
  public static final kv FACTORY = DefaultExtractorFactories.INSTANCE;

  /**
   * Creates a {@link SyncWordExtractor}.
   *
   * @return An array holding a new {@link SyncWordExtractor}.
   */
  public static Extractor[] createExtractors() {
    return new Extractor[] {new SyncWordExtractor()};
  }

  private static final int READ_BUFFER_SIZE = 16 * 1024;
  private static final int MAX_SEARCH_BYTES = 8 * 1024;
  private static final int HEADER_LENGTH = 7;

  private final TsPayloadDispatcher tsPayloadReaders;
  private final gl0 packetBuffer;

  private boolean initialized;

  /** Creates a new extractor. */
  public SyncWordExtractor() {
    tsPayloadReaders = new TsPayloadDispatcher();
    packetBuffer = new gl0(READ_BUFFER_SIZE);
  }

  @Override
  public boolean 垜垜曓曓(gv input) throws IOException {
    // 先跳过开头所有的ID3标签
    gl0 scratch = new gl0(10);
    int startPos = 0;
    while (true) {
      // 每次读取10个字节
      input.渆嚫嚫曓曓渆嚫嚫垜渆(scratch.垜垜曓曓(), 0, 10);
      scratch.渆渆渆曓垜曓渆垜垜嚫(0);
      if (scratch.曓渆曓垜垜垜嚫() != 0x494433) { // "ID3"
        // 不是ID3头的直接 退出当前循环
        break;
      }
      scratch.嚫嚫曓垜曓垜渆渆(3);
      int length = scratch.垜渆渆嚫嚫渆曓渆渆();
      startPos += 10 + length;
      input.渆渆嚫曓(length);
    }

    input.渆垜垜曓垜嚫曓渆嚫垜();
    input.渆渆嚫曓(startPos);

    // 查找连续的同步字
    int header;
    int candidateSyncBytesCount = 0;
    int searchedBytes = startPos;
    while (true) {
      input.渆嚫嚫曓曓渆嚫嚫垜渆(scratch.垜垜曓曓(), 0, 7);
      scratch.渆渆渆曓垜曓渆垜垜嚫(0);
      header = scratch.曓嚫垜曓曓曓();
      if (header == 0xAC40 || header == 0xAC41) {// 找到同步字
        candidateSyncBytesCount++;
        if (candidateSyncBytesCount >= 4) {
          return true;
        }

        int frameSize = SyncFrames.parseFrameLength(scratch.垜垜曓曓(), header);
        if (frameSize == -1) {
          return false;
        } else {
          input.渆渆嚫曓(frameSize - HEADER_LENGTH);
        }
      } else {// 不是同步字
        candidateSyncBytesCount = 0;
        // 从下一个字节重新查找
        input.渆垜垜曓垜嚫曓渆嚫垜();
        searchedBytes++;
        if (searchedBytes - startPos >= MAX_SEARCH_BYTES) {
          return false;
        }
        input.渆渆嚫曓(searchedBytes);
      }
    }
  }

  @Override
  public void 渆渆渆渆渆(hv output) {
    tsPayloadReaders.init(output, new TsPayloadReader.u579cu579cu66d3u66d3(0, 1));
    output.嚫渆渆曓曓曓嚫嚫();
    output.渆嚫曓渆嚫垜嚫(new vv.u6e06u6e06u6e06u6e06u6e06(-9223372036854775807L));
  }

  @Override
  public void 曓嚫曓嚫曓(long position, long timeUs) {
    initialized = false;
    tsPayloadReaders.reset();
  }

  @Override
  public void release() {
    // Do nothing
  }

  @Override
  public int 嚫渆曓垜渆垜嚫(gv input, tv seekPosition) throws IOException {
    int bytesRead = input.read(packetBuffer.垜垜曓曓(), 0, READ_BUFFER_SIZE);
    if (bytesRead == -1) {
      return -1;
    }
    packetBuffer.渆渆渆曓垜曓渆垜垜嚫(0);
    packetBuffer.渆垜嚫渆渆渆嚫嚫嚫(bytesRead);
    // Pass data to the packet tsPayloadReaders.
    if (!initialized) {
      tsPayloadReaders.seek(0, 4);
      initialized = true;
    }
    tsPayloadReaders.consume(packetBuffer);
    return 0;
  }
}
