package unnamed;

/** A part of the ad core with a handle (see {@link SplashAdHandle}). */
public interface AdComponent {
}
