package app.injection5;

import core.AppComponent;
import air.FilterRepository;
import filters.AutoAssignFiltersFeature;

public interface AdvertisingParentDependencies extends AppComponent {
    FilterRepository configSource();
    AutoAssignFiltersFeature routerSource();
}
