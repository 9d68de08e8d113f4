package app.navigation10;

import app.di11.DestinationComponent;

/**
 * Declares no members of its own; the inject(Activity) that the component overrides comes from
 * DestinationComponent.
 */
public interface VoIpInjector extends DestinationComponent {
}
