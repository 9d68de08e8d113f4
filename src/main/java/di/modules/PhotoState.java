package di.modules;

/** The object that {@link PhotoItem} provides; its users call no members of it. */
public final class PhotoState {
}
