/*
 * Serves as a stateless Dagger factory singleton; get and the static createBuilder both return a
 * new TokenPreference on every call.
 */
package app.auth.session;

import app.auth.session.TokenStorage.TokenPreference;
import dagger.internal.Factory;

public final class ReportProvider implements Factory {
	public static final ReportProvider INSTANCE = new ReportProvider();

	private ReportProvider() {
	}

	public static final ReportProvider getInstance() {
		return INSTANCE;
	}

	public static final TokenPreference createBuilder() {
		return new TokenPreference();
	}

	@Override
	public TokenPreference get() {
		return createBuilder();
	}
}
