package app.res;

public final class CommissionsDescriptionItem extends CommissionListItem {
    /**
     * Every instance passes the same fixed string to CommissionListItem.
     */
    public CommissionsDescriptionItem() {
        super("commissions-description-item");
    }
}
