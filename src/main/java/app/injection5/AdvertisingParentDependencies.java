/*
 * Parent contract for the advertising component: everything AppComponent declares, plus
 * FilterRepository and AutoAssignFiltersFeature accessors.
 */
package app.injection5;

import core.AppComponent;
import air.FilterRepository;
import autoassign.AutoAssignFiltersFeature;

public interface AdvertisingParentDependencies extends AppComponent {
    FilterRepository configSource();
    AutoAssignFiltersFeature routerSource();
}
