package unnamed;

/** The extra reward a reward video grants beyond its normal one (Kuaishou's extra reward verify). */
public class AdRewardEvent {
}
