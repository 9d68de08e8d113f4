package h1;

import android.view.View;

/**
 * Minified name of androidx.viewbinding's ViewBinding, kept as its own type because Java bindings
 * implement it under the minified name of getRoot, b().
 */
public interface a_2 extends androidx.viewbinding.ViewBinding {
    View b();

    @Override
    default View getRoot() {
        return b();
    }
}
