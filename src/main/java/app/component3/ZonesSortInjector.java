package app.component3;

import app.di11.DestinationBase;

/**
 * The component's inject(Activity) override comes from DestinationBase, which this extends.
 */
public interface ZonesSortInjector extends DestinationBase {
}
