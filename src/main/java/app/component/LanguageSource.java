package app.component;

/**
 * The parent contract of the order detail activity's component: the app component, found for
 * the activity by ActivityComponentFactory, implements it and hands it to the builder.
 */
public interface LanguageSource extends ActivityComponentModule {
}
