package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewFactory {
    @NonNull
    AdView create(@NonNull Context context,@NonNull AdRequest3 adRequest);
}
