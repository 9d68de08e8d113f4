/*
 * Dagger factory for OrganizationState. It keeps one static INSTANCE, and get() delegates to
 * createOrganizationState, so each call yields a new state.
 */
package di.modules;

public final class OrderActionsController implements dagger.internal.Factory {

    public static final OrderActionsController INSTANCE = new OrderActionsController();

    private OrderActionsController() {
    }

    public static final OrderActionsController getInstance() {
        return INSTANCE;
    }

    public static final OrganizationState createOrganizationState() {
        return new OrganizationState();
    }

    @Override
    public OrganizationState get() {
        return createOrganizationState();
    }

}
