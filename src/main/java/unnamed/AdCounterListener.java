package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Counts something about the ads shown (each identified by its code) and reports the changes. */
public interface AdCounterListener {
    void reportAdRevenue(AdLoader loader, CounterReporter reporter);

    int getCode();

    void reset(CounterReporter reporter);
}
