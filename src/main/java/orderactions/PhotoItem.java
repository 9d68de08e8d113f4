package orderactions;

/** What the app component hands the orderactions code under this name: nothing that the code asks for. */
public interface PhotoItem {
}
