/*
 * Marker interface adding no members beyond those of ComponentBase.
 */
package app.di4;

import injection.ComponentBase;

public interface PhotoReviewSubcomponent extends ComponentBase {
}
