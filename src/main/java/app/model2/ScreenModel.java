/*
 * Combines an identifier trait with everything ModelHost exposes, and adds no members of its own.
 */
package app.model2;

import traits.Identified;

public interface ScreenModel extends Identified, ModelHost {
}
