package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Filter on a position's ad config items: true means the item is skipped. */
public interface AdItemFilter {
    boolean checkPlatform(PositionConfigBean.PositionConfigItem item);
}
