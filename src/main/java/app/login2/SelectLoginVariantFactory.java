/*
 * Dagger factory whose single INSTANCE, returned by getInstance and kept unique by the private
 * constructor, builds a new SelectLoginVariantViewModel with no injected dependencies on every get
 * call.
 */
package app.login2;

import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantViewModel;

import dagger.internal.Factory;

public final class SelectLoginVariantFactory implements Factory {

    public static final SelectLoginVariantFactory INSTANCE = new SelectLoginVariantFactory();

    private SelectLoginVariantFactory() {
    }

    public static final SelectLoginVariantFactory getInstance() {
        return INSTANCE;
    }

    public static final SelectLoginVariantViewModel createVariantScreen() {
        return new SelectLoginVariantViewModel();
    }

    @Override
    public SelectLoginVariantViewModel get() {
        return createVariantScreen();
    }
}
