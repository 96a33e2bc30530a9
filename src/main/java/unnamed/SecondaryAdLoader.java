package unnamed;

/** A client-bidding loader that loads a second time once it has won (the scheduler waits for it). */
public interface SecondaryAdLoader {
    void startSecondaryLoad();
}
