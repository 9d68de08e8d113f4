package app.request;

/** A handle to manage the lifecycle of a request. */
public interface RequestDisposable {

    void dispose();
}
