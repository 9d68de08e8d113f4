package app.navigation6;

import androidx.fragment.app.Fragment;

import com.priravik.screen.login.login_by_phone.select_login_variant.SelectLoginVariantFragment;

import app.di11.FragmentInjector;
import app.login2.SelectLoginVariantFactory;

/**
 * Component of SelectLoginVariantFragment (the login-variant sheet), built by FragmentDialogFactory:
 * it hands the fragment a provider of new SelectLoginVariantViewModels.
 */
public final class ShowTypeController implements FragmentInjector {

    private ShowTypeController() {}

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private Builder() {}

        /** The sheet needs nothing from its parent; a null parent is accepted as well. */
        public Builder dependencies(PhotoItem dependencies) {
            return this;
        }

        public ShowTypeController build() {
            return new ShowTypeController();
        }
    }

    /** A fragment of any other type throws ClassCastException here. */
    @Override
    public void inject(Fragment fragment) {
        ((SelectLoginVariantFragment) fragment).viewModelProvider = SelectLoginVariantFactory.INSTANCE;
    }
}
