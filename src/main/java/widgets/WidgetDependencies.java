package widgets;

/** What the widgets feature asks of the app component: it has no code in this build, so nothing. */
public interface WidgetDependencies {
}
