package orderactions;

/** The order actions' dependencies on the app component: nothing that the code asks for. */
public final class OrderActionsController {
    private OrderActionsController() {
    }

    public interface Dependencies {
    }
}
