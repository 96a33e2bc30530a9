/*
 * A declaration descriptor that also exposes a non-null source element through getProvider.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import org.jetbrains.annotations.NotNull;

public interface ProviderSource extends DeclarationDescriptor {
    @NotNull
    SourceElement getProvider();
}
