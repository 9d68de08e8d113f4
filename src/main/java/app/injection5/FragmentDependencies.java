/*
 * Extends AppComponent with one accessor that exposes a FilterRepository to dependents.
 */
package app.injection5;

import air.FilterRepository;
import core.AppComponent;

public interface FragmentDependencies extends AppComponent {

    FilterRepository getFilterSource();

}
