package feedback;

/** What the app component hands the feedback code under this name: nothing that the code asks for. */
public interface MemorySession {
}
