package permissions;

/** What the permissions feature asks of the app component: it has no code in this build, so nothing. */
public interface PermissionsDependencies {
}
