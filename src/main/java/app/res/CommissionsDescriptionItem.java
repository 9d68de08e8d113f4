package app.res;

public final class CommissionsDescriptionItem extends CommissionListItem {
    /**
     * Every instance passes the same fixed string and null to CommissionListItem.
     */
    public CommissionsDescriptionItem() {
        super("commissions-description-item", null);
    }
}
