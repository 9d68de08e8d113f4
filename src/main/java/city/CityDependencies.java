package city;

/** What the city feature asks of the app component: it has no code in this build, so nothing. */
public interface CityDependencies {
}
