/*
 * A MutableLiveData that records every observer added through observeForever, so clearObservers
 * can detach them all at once.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class ObservableLiveData<T> extends MutableLiveData<T> {
    public List<Observer<? super T>> observers;

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(observer);
        if (observers == null)
            observers = new ArrayList<>();
        // Only forever observers are tracked; observers registered through lifecycle-bound observe
        // are not recorded.
        observers.add(observer);
    }

    public void clearObservers() {
        if (observers != null) {
            for (Observer<? super T> observer : observers) {
                removeObserver(observer);
            }
            observers.clear();
        }
        // Nulling the list lets the next observeForever start a fresh one.
        observers = null;
    }
}
