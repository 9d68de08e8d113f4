/*
 * Acts as a stateless Dagger factory singleton; get delegates to the static createBuilder, so each
 * call yields a new VoiceCommandsSetting.
 */
package app.provider4;

import app.provider4.VoiceCommandsPreferences.VoiceCommandsSetting;
import dagger.internal.Factory;

public final class BuilderProvider implements Factory {
	public static final BuilderProvider INSTANCE = new BuilderProvider();

	private BuilderProvider() {
	}

	public static final BuilderProvider getInstance() {
		return INSTANCE;
	}

	public static final VoiceCommandsSetting createBuilder() {
		return new VoiceCommandsSetting();
	}

	@Override
	public VoiceCommandsSetting get() {
		return createBuilder();
	}
}
