package gasfeature;

/** Layouts of the gas stations screens: static, not final. */
public abstract class Layouts {
    public static int activityGasStations = R.layout.activity_gas_stations;
}
