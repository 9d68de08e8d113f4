package taximeter;

/** What the taximeter feature asks of the app component: it has no code in this build, so nothing. */
public interface TaximeterDependencies {
}
