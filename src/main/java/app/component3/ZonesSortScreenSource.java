/*
 * Extends CoreDependencies with one accessor that supplies a TariffTypesApi.
 */
package app.component3;

import app.injection5.CoreDependencies;
import app.remote.api.TariffTypesApi;

public interface ZonesSortScreenSource extends CoreDependencies {
  TariffTypesApi zonesSortScreen();
}
