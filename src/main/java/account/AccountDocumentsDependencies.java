package account;

/** What the account feature asks of the app component: it has no code in this build, so nothing. */
public interface AccountDocumentsDependencies {
}
