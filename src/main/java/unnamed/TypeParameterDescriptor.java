/*
 * Describes a Kotlin type parameter within the reflection descriptor model: whether it is reified,
 * its variance, upper bounds, position, default type and owning declaration.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterDescriptor extends ClassifierDescriptor, Annotated {
   boolean isReified();

   @NotNull
   Variance getVariance();

   /**
    * Narrows the return type so the original is still a type-parameter descriptor.
    */
   @NotNull
   TypeParameterDescriptor getOriginal();

   @NotNull
   List<KotlinType> getUpperBounds();

   boolean isCapturedFromOuterDeclaration();

   int getIndex();

   @NotNull
   SimpleType getDefaultType();

   /**
    * Declared again so the containing declaration is marked non-null.
    */
   @Override
   @NotNull
   DeclarationDescriptor getContainingDeclaration();
}
