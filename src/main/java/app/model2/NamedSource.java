/*
 * Titled item that also exposes a name string through getName.
 */
package app.model2;

import traits.Titled;

public interface NamedSource extends Titled {

    String getName();
}
