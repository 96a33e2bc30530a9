/*
 * A final class whose only member is a private constructor, so it can never be instantiated or
 * subclassed.
 */
package unnamed;

public final class Helpers {
      private Helpers(){}
}
