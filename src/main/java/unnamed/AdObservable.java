package unnamed;

import java.util.Observable;

/** Observable whose every notification reaches the observers (marks itself changed first). */
public class AdObservable extends Observable {
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
