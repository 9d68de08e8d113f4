package attachments;

/** What the app component hands the attachments code under this name: nothing that the code asks for. */
public interface RemoteRepository {
}
