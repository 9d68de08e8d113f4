package app.navigation6;

/**
 * What the login-variant sheet's component (ShowTypeController) asks of the component it is found
 * under: nothing, as the sheet's view model takes no dependencies.
 */
public interface PhotoItem {
}
