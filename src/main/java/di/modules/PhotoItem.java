/*
 * Dagger factory for PhotoState. The factory is a singleton, and each get() builds a new
 * PhotoState.
 */
package di.modules;

public final class PhotoItem implements dagger.internal.Factory {

    public static final PhotoItem INSTANCE = new PhotoItem();

    private PhotoItem() {
    }

    public static final PhotoItem getInstance() {
        return INSTANCE;
    }

    public static final PhotoState createPhotoState() {
        return new PhotoState();
    }

    @Override
    public PhotoState get() {
        return createPhotoState();
    }

}
