package unnamed;

import android.os.Bundle;

/**
 * A rating that is restored from a {@link Bundle} according to its type.
 */
public abstract class Rating implements BundleCreators {

  public static final int TYPE_UNRATED = -1;
  public static final int TYPE_HEART_ONLY = 0;
  public static final int TYPE_THUMB_UP_DOWN = 1;
  public static final int TYPE_PERCENTAGE = 2;
  public static final int TYPE_4_STARS = 3;

  /** Value of unrated rating. */
  public static final float UNRATED_FLOAT = -1f;

  public static final int VALUE_UNRATED = -1;

  /**
   * Returns whether the rating is rated.
   *
   * @return {@code true} if the rating is rated.
   */
  public abstract boolean isRated();

  private static String toBundleKey(int field) {
    return Integer.toString( field, /* radix= */ 36);
  }



  /**
   * {@link BundleCreators.BundleCreator#fromBundle} implementation for {@link Rating}.
   */
  private static Rating fromBundle(Bundle bundle) {
    int ratingType = bundle.getInt(toBundleKey(0), /* defaultValue= */ -1);
    switch (ratingType) {
      case TYPE_THUMB_UP_DOWN:
        return ThumbsRating.CREATOR.fromBundle(bundle);
      case TYPE_HEART_ONLY:
        return BooleanState.CREATOR.fromBundle(bundle);
      case TYPE_UNRATED:
        return NoRating.CREATOR.fromBundle(bundle);
      case TYPE_4_STARS:
        return StarRating.CREATOR.fromBundle(bundle);
      case TYPE_PERCENTAGE:
        return ThumbsRating.CREATOR.fromBundle(bundle);
      default:
    }
    throw new IllegalArgumentException(
        new StringBuilder(/* capacity= */ 31).append("Unknown RatingType: ").append(ratingType).toString());
  }

  public static final BundleCreators.BundleCreator<Rating> CREATOR = Rating::fromBundle;

}
