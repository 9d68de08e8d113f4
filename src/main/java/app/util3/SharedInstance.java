/*
 * Holds one eagerly created instance; the private constructor blocks any other.
 */
package app.util3;

public final class SharedInstance {

    private SharedInstance() {
    }

    public static final SharedInstance instance = new SharedInstance();

}
