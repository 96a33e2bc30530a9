/*
 * Extends Kotlin reflection's DeclarationDescriptor with three non-null accessors: getDescriptor
 * returning an FqName, a MemberScope, and a default SimpleType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public interface ScopedDescriptor extends DeclarationDescriptor {
    @NotNull
    FqName getDescriptor();

    @NotNull
    MemberScope getMemberScope();

    @NotNull
    SimpleType getDefaultType();
}
