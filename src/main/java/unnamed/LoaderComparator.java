package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/** Orders candidate loaders best first: present before missing, then higher priority first. */
public class LoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }
        return Integer.compare(b.getPriority(), a.getPriority());
    }
}
