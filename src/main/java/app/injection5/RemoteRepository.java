package app.injection5;

import androidx.fragment.app.Fragment;

import app.autoassign2.FilterViewModel;
import com.quararo.auto_assign_filters.edit.EditFilterViewModelFactory;
import com.quararo.auto_assign_filters.edit.EditNumberOptionInjector;
import com.quararo.auto_assign_filters.edit.NumberOptionEditFragment;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the injector of NumberOptionEditFragment (the number-option sheet of the filter editor)
 * from a SettingsSource module: the sheet's view-model factory over the module's FilterViewModel,
 * the same one the editor's component reads, so a saved value reaches the editor's list.
 */
public abstract class RemoteRepository {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private SettingsSource module;

        private Builder() {
        }

        public Builder setModule(SettingsSource module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ScreenComponent build() {
            Preconditions.checkBuilderRequirement(module, SettingsSource.class);
            return new RemoteRepositoryImpl(module);
        }
    }

    private static final class RemoteRepositoryImpl implements ScreenComponent {
        private final SettingsSource module;

        private RemoteRepositoryImpl(SettingsSource module) {
            this.module = module;
        }

        @Override
        public void inject(Fragment fragment) {
            // Any other Fragment type fails here with ClassCastException.
            inject((NumberOptionEditFragment) fragment);
        }

        public void inject(NumberOptionEditFragment instance) {
            Provider<FilterViewModel> filterViewModel = () -> Preconditions.checkNotNullFromComponent(module.filterViewModel());
            EditNumberOptionInjector.inject(instance, EditFilterViewModelFactory.provideFactory(
                    app.autofilter.EditFilterViewModelFactory.create(filterViewModel)).get());
        }
    }
}
