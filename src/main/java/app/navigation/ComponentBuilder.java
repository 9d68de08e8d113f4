package app.navigation;

/** What the app component hands the app.navigation code under this name: nothing that the code asks for. */
public interface ComponentBuilder {
}
