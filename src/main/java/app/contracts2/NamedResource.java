/*
 * Contract for any object that can report its name as a String.
 */
package app.contracts2;

public interface NamedResource {
    String getName();
}
