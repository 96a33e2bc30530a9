/*
 * Creates a non-null RefreshHeader for the given Context and RefreshLayout. Its single method lets
 * a lambda implement it.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewFactory {
    @NonNull
    RefreshHeader create(@NonNull Context context,@NonNull RefreshLayout adRequest);
}
