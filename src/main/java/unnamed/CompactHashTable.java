/*
 * Static helpers for a compact hash index whose buckets hold an entry position plus one, so zero
 * marks an empty bucket. The bucket array is a byte[], short[] or int[] chosen by size in
 * newTable, and readEntry and writeEntry turn reads and writes on any of the three into plain
 * ints. Each next[] slot packs the hash bits above mask together with the following chain position
 * plus one below mask. lookupIndex walks one such chain and unlinks the entry it matches.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Arrays;

import javax.annotation.CheckForNull;

/**
 * 紧凑哈希表的辅助方法
 * 主要功能：
 * 1. 哈希冲突链的查找与删除
 * 2. 按大小创建 byte/short/int 哈希表
 * 3. 提供索引查找机制
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible // 表示该类不需要 GWT 兼容
public final class CompactHashTable {

  public static final int MAX_CHAIN_DEPTH = 3;
  private static final int LOAD_EXTRA = 5;
  // 字节表的最大大小，超过后改用 short 表
  private static final int BYTE_TABLE_LIMIT = 256;
  // 短整型表的最大大小，超过后改用 int 表
  private static final int SHORT_TABLE_LIMIT = BYTE_TABLE_LIMIT << 8;
  public static final int INT_BITS = 32;
  // 哈希表大小的最小值
  private static final int MIN_TABLE_SIZE = 2 * 2;
  // 短整型的位掩码，用于把 short 表项读成无符号值
  private static final int SHORT_MASK = (1 << (INT_BITS / 2)) - 1;
  // 表示哈希表中未使用的槽位
  public static final byte UNSET = 0;
  public static final int HASH_SHIFT = INT_BITS - 1;
  public static final int MAX_TABLE_SIZE = Integer.MAX_VALUE >>> 1;
  // 字节类型的位掩码，用于把 byte 表项读成无符号值
  private static final int BYTE_MASK = (1 << Byte.SIZE) - 1;

  // 私有构造函数，防止该类被实例化
  private CompactHashTable() {
  }

  /**
   * Finds the entry whose key matches, and whose value also matches when values is non-null,
   * unlinks it from its chain and returns its position, or -1 if there is none. For example, with
   * mask 7 and a smeared hash of 43, the bucket is 43 & 7 = 3, and every next[] slot on the chain
   * is compared against the prefix 43 & ~7 = 40.
   */
  public static int lookupIndex(
      @CheckForNull Object key,
      @CheckForNull Object value,
      int mask,
      Object keyTable,
      int[] next,
      Object[] keys,
      @CheckForNull Object[] values) {
    int keyHash = HashUtil.smearedHash(key); // 计算关键词的哈希值
    int tableIndex = keyHash & mask; // 确定关键字在表中的索引
    // Reads the bucket as an unsigned value, so a byte table storing position 200 yields 200
    // rather than a negative number.
    int currentIndex = readEntry(keyTable, tableIndex); // 读取当前索引位置的元素
    if (currentIndex == 0) {
      return -1; // 如果索引为0，表示未找到关键字
    }
    // Comparing the stored high hash bits first skips the equality calls for entries that share
    // the bucket but differ in hash.
    int hashPrefix = andNot(keyHash, mask); // 计算当前关键字的哈希前缀
    int lastIndex = -1; // 用于记录上一个节点索引，初始为-1

    // 遍历链表，直到找到或未找到关键字
    do {
      int entry = --currentIndex; // 表中存的是索引加1，减1得到实际索引
      int entryNext = next[entry]; // 获取当前索引的下一个元素
      // 如果当前哈希前缀匹配，且关键字和值都匹配
      if (andNot(entryNext, mask) == hashPrefix && ObjectUtil.equal(key, keys[entry])
          && (values == null || ObjectUtil.equal(value, values[entry]))) {
        // The matched entry's successor becomes the new link target, so writing it into the bucket
        // or into the predecessor removes the entry and keeps the rest of the chain reachable.
        currentIndex = and(entryNext, mask); // 获取下一个节点的索引
        // lastIndex is still -1 only when the match is the first entry of the chain, so in that
        // case the bucket itself holds the link.
        if (lastIndex == -1) {
          // 如果是链表头，更新键表中的索引
          writeEntry(keyTable, tableIndex, currentIndex);
        } else {
          // 否则，更新链表中的下一个节点索引
          next[lastIndex] = maskedMerge(next[lastIndex], currentIndex, mask);
        }
        return entry; // 返回找到的索引
      }
      lastIndex = entry; // 更新上一个节点索引
      currentIndex = and(entryNext, mask); // 移动到下一个节点
    } while (currentIndex != 0); // 继续遍历直到链表尽头
    // 如果未找到关键字，返回-1
    return -1;
  }

  public static int andNot(int a, int b) {
    return a & ~b;
  }

  public static int maskedMerge(int mask1, int mask2, int mask) {
    // Keeps the bits of mask1 outside mask and takes the bits of mask2 inside it. For example,
    // with mask 7, merging 40 and 3 gives 43, which keeps the predecessor's hash prefix and swaps
    // in a new successor.
    return (mask1 & ~mask) | (mask2 & mask);
  }

  public static int and(int mask1, int mask2) {
    return mask1 & mask2;
  }

  public static void writeEntry(Object table, int index, int entry) {
    if (table instanceof byte[]) {
      ((byte[]) table)[index] = (byte) entry;
    } else if (table instanceof short[]) {
      ((short[]) table)[index] = (short) entry;
    } else {
      ((int[]) table)[index] = entry;
    }
  }

  public static int readEntry(Object table, int index) {
    if (table instanceof byte[]) {
      // Masking turns a stored byte of -1 back into 255, so a byte table can hold positions up to
      // 255 and a short table up to 65535.
      return ((byte[]) table)[index] & BYTE_MASK;
    } else if (table instanceof short[]) {
      return ((short[]) table)[index] & SHORT_MASK;
    } else {
      return ((int[]) table)[index];
    }
  }

  public static Object newTable(int size) {
    // highestOneBit(size) != size rejects any size that is not a power of two. For example, 12 has
    // a highest bit of 8 and is refused.
    if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
      throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + size);
    }
    // Sizes up to 256 get a byte[], sizes up to 65536 (256 << 8) get a short[], and larger sizes
    // get an int[]. For example, a size of 512 yields a short[].
    if (size <= BYTE_TABLE_LIMIT) {
      return new byte[size];
    } else if (size <= SHORT_TABLE_LIMIT) {
      return new short[size];
    } else {
      return new int[size];
    }
  }

  public static int hashTableSize(int expectedSize) {
    // One extra slot is requested beyond the expected size, and the result is never smaller than
    // MIN_TABLE_SIZE, which is 4.
    return Math.max(MIN_TABLE_SIZE, HashUtil.closedTableSize(expectedSize + 1, 1.0));
  }

  public static void clearTable(Object table) {
    if (table instanceof byte[]) {
      // Filling every slot with UNSET (0) marks all buckets empty, because stored positions are
      // offset by one.
      Arrays.fill((byte[]) table, UNSET);
    } else if (table instanceof short[]) {
      Arrays.fill((short[]) table, (short) UNSET);
    } else {
      Arrays.fill((int[]) table, UNSET);
    }
  }

  public static int entryCapacity(int tableSize) {
    // Tables smaller than 32 allow four entries per slot plus one, and larger tables allow two.
    // For example, 16 gives 4 * 17 = 68, and 64 gives 2 * 65 = 130.
    int maxEntries = tableSize + 1;
    return (tableSize < 32 ? 4 : 2) * maxEntries;
  }
}
