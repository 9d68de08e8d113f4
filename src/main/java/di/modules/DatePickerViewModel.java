/*
 * Dagger factory for ShowTypeController. It is one shared singleton, and each get() creates a new
 * controller through createShowTypeController.
 */
package di.modules;

public final class DatePickerViewModel implements dagger.internal.Factory {

    public static final DatePickerViewModel INSTANCE = new DatePickerViewModel();

    private DatePickerViewModel() {
    }

    public static final DatePickerViewModel getInstance() {
        return INSTANCE;
    }

    public static final ShowTypeController createShowTypeController() {
        return new ShowTypeController();
    }

    @Override
    public ShowTypeController get() {
        return createShowTypeController();
    }

}
