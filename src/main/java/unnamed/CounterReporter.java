package unnamed;

/** Takes the new value of a counted figure (e.g. the accumulated ad revenue of {@link AdRevenueTracker}) to report it. */
public interface CounterReporter {
    void report(String value);
}
