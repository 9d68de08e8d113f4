/*
 * Exposes one int through getCount; implementations decide what is counted.
 */
package app.callback;

public interface Counted {

    int getCount();
}
