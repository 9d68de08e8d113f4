/*
 * Exposes one boolean through isEnabled; implementations decide what enabled means.
 */
package app.callback;

public interface Toggleable {

    boolean isEnabled();
}
