package webview;

/** What the webview feature asks of the app component: it has no code in this build, so nothing. */
public interface WebPaymentDependencies {
}
