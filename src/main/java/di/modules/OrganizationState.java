package di.modules;

/** The object that {@link OrderActionsController} provides; its users call no members of it. */
public final class OrganizationState {
}
