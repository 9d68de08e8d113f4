/*
 * Holds two lazily computed results, one built by ActivityScreenMapInitializer and one by
 * FragmentScreenMapInitializer. Each is computed on first access through its getter and reused
 * after that.
 */
package app.di11;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazily built maps keyed by activity and fragment classes.
 */
public final class ScreenRegistry {
    public static final ScreenRegistry instance = new ScreenRegistry();

    private ScreenRegistry(){}

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still run the initializer
     * only once.
     */
    private static final Lazy activityScreens$delegate = LazyKt.lazy(ActivityScreenMapInitializer.INSTANCE);

    private static final Lazy fragmentScreens$delegate = LazyKt.lazy(FragmentScreenMapInitializer.INSTANCE);

    public final Y.i_2 getActivityScreens() {
        return (Y.i_2) activityScreens$delegate.getValue();
    }

    public final Y.i_2 getFragmentScreens() {
        return (Y.i_2) fragmentScreens$delegate.getValue();
    }
}
