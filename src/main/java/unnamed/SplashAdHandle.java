/*
 * Marks splash ads as their own kind of ad component, adding no members.
 */
package unnamed;

public interface SplashAdHandle extends AdComponent {
}
