package n5;

import com.google.android.gms.common.internal.Preconditions;

/** Minified name of Play services' Preconditions: g is checkNotEmpty. */
public final class i_2 {
    private i_2() {}

    public static String g(String string, Object errorMessage) {
        return Preconditions.checkNotEmpty(string, errorMessage);
    }
}
