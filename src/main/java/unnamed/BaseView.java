package unnamed;

/** A view of the ad core's reward pages that an ad source may wrap (see {@link BaseViewWrapper}). */
public interface BaseView {
}
