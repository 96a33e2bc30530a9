package unnamed;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/**
 * The queries on the ad materials shown; {@link MaterialDao} runs them.
 */
public interface MaterialSource {
    void insert(MaterialInfo material);

    List<MaterialInfo> findByKey(String key);

    int deleteById(int id);

    int countByKey(String key);

    List<MaterialInfo> findByNumber(int number);

    int countByName(String name);

    void insertAll(List<MaterialInfo> materials);

    List<MaterialInfo> getAll();
}
