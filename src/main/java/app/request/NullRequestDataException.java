package app.request;

/** The exception thrown when a request's data is null. */
public final class NullRequestDataException extends RuntimeException {

    public NullRequestDataException() {
        super("The request's data is null.");
    }

}
