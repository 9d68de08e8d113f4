package app.request;

/** Placeholder data for a request whose data is null. */
public final class NullRequestData {

    public static final NullRequestData instance = new NullRequestData();

    private NullRequestData() {
    }

    @Override
    public String toString() {
        return "coil.request.NullRequestData";
    }
}
