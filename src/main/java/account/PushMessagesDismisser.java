package account;

/** What the app component hands the account code under this name: nothing that the code asks for. */
public interface PushMessagesDismisser {
}
