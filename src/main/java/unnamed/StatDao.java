package unnamed;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

/**
 * The queries on the analytics events waiting for upload; {@link StatDatabaseDao} runs them.
 */
public interface StatDao {
    void insertStat(Stat stat);

    void deleteByIds(List<String> keys);

    void deleteAll();

    void insertAll(List<Stat> stats);

    List<Stat> getAll();

    int count();

    void clearAll();

    void deleteByKeys(List<String> keys);
}
