/*
 * Dagger factory for ForeignAppConfig. Both get() and createLocationHelper() build a new instance
 * on every call, while getInstance() hands out one shared factory.
 */
package app.driver.location;

public final class LocationHelperFactory implements dagger.internal.Factory {

    public static LocationHelperFactory getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public ForeignAppConfig get() {
        return createLocationHelper();
    }

    public static ForeignAppConfig createLocationHelper() {
        return new ForeignAppConfig();
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance() call, so INSTANCE is
     * created lazily and only once.
     */
    private static abstract class Holder {
        private static final LocationHelperFactory INSTANCE = new LocationHelperFactory();
    }

}
