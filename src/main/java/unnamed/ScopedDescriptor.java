package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface ScopedDescriptor extends BaseDescriptor {
    @NotNull
    ScopeDescriptor getDescriptor();

    @NotNull
    MemberScope getMemberScope();

    @NotNull
    DefaultType getDefaultType();
}
