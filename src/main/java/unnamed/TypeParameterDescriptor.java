package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterDescriptor extends ClassifierDescriptor, Annotated {
   boolean isReified();

   @NotNull
   Variance getVariance();

   @NotNull
   TypeParameterDescriptor getOriginal();

   @NotNull
   List<KotlinType> getUpperBounds();

   boolean isCapturedFromOuterDeclaration();

   int getIndex();

   @NotNull
   StorageManager getDefaultType();

   @Override
   @NotNull
   AdItemInfo getContainingDeclaration();
}
