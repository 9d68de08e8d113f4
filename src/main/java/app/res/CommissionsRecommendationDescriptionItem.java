package app.res;

public final class CommissionsRecommendationDescriptionItem extends CommissionListItem {
    /**
     * Every instance passes the same fixed string to CommissionListItem.
     */
    public CommissionsRecommendationDescriptionItem() {
        super("commissions-recommendation-description-item");
    }
}
