package regionui;

/** Views of the city selection screen and its rows: static, not final. */
public abstract class RegionIds {
    public static int cityList = R.id.cityList;
    public static int noSearchResult = R.id.noSearchResult;
    public static int searchInput = R.id.searchInput;
    public static int cityName = R.id.cityName;
    public static int regionName = R.id.regionName;
}
