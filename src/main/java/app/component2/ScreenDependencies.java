/*
 * Extends app.di.AppComponent with accessors for DisplaySettings, ItemSaver and ItemLoader, so
 * implementers must supply both sets.
 */
package app.component2;

import app.di.AppComponent;
import app.settings.DisplaySettings;
import app.fontscale.ItemSaver;
import app.fontscale.ItemLoader;

public interface ScreenDependencies extends AppComponent {
  DisplaySettings getDisplaySettings();

  ItemSaver getItemSaver();

  ItemLoader getItemLoader();
}
