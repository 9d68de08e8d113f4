package app.di4;

import injection.ComponentBase;

/**
 * Declares no members of its own, and its injectActivity override comes from ComponentBase.
 */
public interface PhotoReviewComponent extends ComponentBase {
}
