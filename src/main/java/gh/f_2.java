package gh;

/** Minified name of dagger.internal's Preconditions. */
public final class f_2 {
  private f_2() {}

  /** checkBuilderRequirement: a builder input that was never set. */
  public static void a(Object requirement, Class<?> clazz) {
    if (requirement == null) {
      throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
    }
  }

  /** checkNotNull. */
  public static <T> T b(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  /** checkNotNull with a message. */
  public static <T> T c(T reference, String errorMessage) {
    if (reference == null) {
      throw new NullPointerException(errorMessage);
    }
    return reference;
  }

  /** checkNotNullFromComponent. */
  public static <T> T d(T reference) {
    if (reference == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return reference;
  }
}
