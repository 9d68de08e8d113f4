/*
 * Zero-argument function that calls SettingsProviders.provideX0 with the captured provider on
 * every invoke and returns the result.
 */
package app.model2;

import kotlin.jvm.functions.Function0;

class SettingsX0Invoker implements Function0 {

    private final SettingsProviders provider;

    public SettingsX0Invoker(SettingsProviders provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke() {
        return SettingsProviders.provideX0(this.provider);
    }
}
