package di.modules;

/** The object that {@link DatePickerViewModel} provides; its users call no members of it. */
public final class ShowTypeController {
}
