/*
 * Dagger factory whose get() and static create() each build a new
 * BaseIdLocalRepository.CityIdHandler; getInstance() returns the one INSTANCE held in the static
 * field.
 */
package app.cache.baseid;

import dagger.internal.Factory;

public final class StateHolderFactory implements Factory {
    public static final StateHolderFactory INSTANCE = new StateHolderFactory();

    private StateHolderFactory() {
    }

    public static final BaseIdLocalRepository.CityIdHandler createState() {
        return new BaseIdLocalRepository.CityIdHandler();
    }

    public static final StateHolderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public BaseIdLocalRepository.CityIdHandler get() {
        return createState();
    }
}
