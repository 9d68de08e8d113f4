/*
 * Static checks for the injection code: each checkNotNull variant returns its argument unchanged
 * so it can wrap an expression, throwing NullPointerException on null, while
 * checkBuilderRequirement throws IllegalStateException naming the required class.
 */
package app.di.internal;

public abstract class Preconditions {
  public static void checkBuilderRequirement(Object reference, Class clazz) {
    if (reference == null) {
      throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }
  }
  public static Object checkNotNullNoMessage(Object reference) {
    if (reference == null){ throw new NullPointerException();}
    return reference;
  }
  public static Object checkNotNull(Object reference, String errorMessage) {
    if (reference == null)
      throw new NullPointerException(errorMessage);
    return reference;
  }
  public static Object checkNotNullFromProvides(Object reference) {
    if (reference == null)
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return reference;
  }
}
