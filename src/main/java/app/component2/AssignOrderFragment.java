package app.component2;

import app.di.AppComponent;

/**
 * The parent of {@link MainDependencies}: what this package's settings components take from the
 * app component besides the settings members, that is the app contract itself (as
 * {@link ScreenDependencies} extends it).
 */
public interface AssignOrderFragment extends AppComponent {
}
