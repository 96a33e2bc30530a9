/*
 * Maps between media time and chunk positions using a ChunkIndex, shifting every time by a fixed
 * offset. Several methods treat their long argument as an array index into the chunk index tables,
 * narrowed with an int cast. Time lookups add the offset before searching, and times that are
 * returned have the offset subtracted.
 */
package unnamed;

/**
 * 基于块索引表的可寻址类，实现了 SeekMap 接口。
 */
public final class SeekTable implements SeekMap {

    // 块索引表，存储媒体块的索引信息
    private final ChunkIndex table;
    // 时间偏移量，用于调整时间计算
    private final long offset;

    /**
     * 构造函数，初始化 SeekTable 对象。
     *
     * @param chunkIndex 块索引表
     * @param in         时间偏移量
     */
    public SeekTable(ChunkIndex chunkIndex, long in) {
        this.table = chunkIndex;
        this.offset = in;
    }

    @Override
    public long getTimeUs(long position) {
        // 根据给定位置从块索引表中获取对应的时间，并减去时间偏移量
        return table.timesUs[(int)position] - offset;
    }

    @Override
    public long getIndexForTime(long timeUs, long duration) {
        // 根据时间戳和持续时间从块索引表中获取对应的索引
        return table.findIndex(timeUs + offset);
    }

    @Override
    public long getStartPosition() {
        // 返回起始位置，这里固定为 0
        return 0;
    }

    @Override
    public RangedUri getSeekPoints(long timeUs) {
        // 根据给定位置从块索引表中获取对应的 RangedUri 对象，用于定位媒体块
        int index = (int) timeUs;
        ChunkIndex chunkIndex;
        // The result has no uri and holds the chunk's byte offset and size taken from the same
        // index.
        return new RangedUri(null, (chunkIndex = table).offsets[index], chunkIndex.sizes[index]);
    }

    @Override
    public boolean isSeekable() {
        // 该可寻址类始终可寻址，因此返回 true
        return true;
    }

    @Override
    public long getDuration(long duration) {
        // 返回该可寻址类的持续时间，从块索引表中获取
        return table.durationUs;
    }

    @Override
    public long getPositionOffset(long in, long out) {
        // 位置偏移量固定为 0
        return 0;
    }

    @Override
    public long getFirstTimeUs(long timeUs, long startUs) {
        // 返回固定的未设置时间值
        return -9223372036854775807L;
    }

    @Override
    public long getOffsetAt(long timeUs, long startUs) {
        // 根据时间戳从块索引表中获取对应的位置
        return table.positions[(int)timeUs];
    }

    @Override
    public long getDurationUs(long timeUs, long startUs) {
        // 返回该可寻址类的持续时间（微秒），从块索引表中获取
        return table.durationUs;
    }
}
