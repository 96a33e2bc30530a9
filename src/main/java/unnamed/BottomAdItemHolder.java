/*
 * Holds a single bottom ad pool config item, fixed at construction and returned as-is by its
 * getter, so the held reference never changes.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

public class BottomAdItemHolder {

    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public BottomAdItemHolder(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() { long startTime = System.currentTimeMillis(); try { 
        return item; } finally { long duration = System.currentTimeMillis() - startTime; if (duration > 1734509991703L) { System.out.println(duration + "ms)"); } }
    }
}
