package app.di5;

/**
 * What this package's fragment components (FragmentComponentFactory) take as their dependencies:
 * the nearest parent screen's component of this type, else the app component, which is one.
 */
public interface DatePickerViewModel {
}
