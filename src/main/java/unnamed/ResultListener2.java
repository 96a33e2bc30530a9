package unnamed;

import androidx.annotation.Nullable;

public interface ResultListener2 {

    void onResult(@Nullable LoadResult result);

}
