/*
 * Contract for a model that exposes its config, session, navigator and named source, on top of the
 * session and label traits.
 */
package app.model2;

import config.ModelConfig;
import session.Navigator;
import session.Session;
import traits.Labeled;
import traits.Sessioned;

public interface ModelHost extends Sessioned, Labeled {

    ModelConfig getConfig();

    Session getSession();

    Navigator getNavigator();

    NamedSource getSource();
}
