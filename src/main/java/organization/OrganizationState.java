package organization;

/** What the app component hands the organization code under this name: nothing that the code asks for. */
public interface OrganizationState {
}
