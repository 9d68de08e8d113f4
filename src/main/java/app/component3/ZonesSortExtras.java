package app.component3;

import app.di11.DestinationBase;

/**
 * Declares nothing beyond DestinationBase, so its contract applies unchanged.
 */
public interface ZonesSortExtras extends DestinationBase {
}
