package app.res;

public final class CommissionsRecommendationDescriptionItem extends CommissionListItem {
    /**
     * Every instance passes the same fixed string and null to CommissionListItem.
     */
    public CommissionsRecommendationDescriptionItem() {
        super("commissions-recommendation-description-item", null);
    }
}
