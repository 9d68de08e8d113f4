package di.scoped;

/** The argument checks that the scoped providers make. */
final class Checks {
    private Checks() {}

    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
