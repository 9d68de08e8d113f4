/*
 * Declares nothing beyond ActivityInjector; the generated builder returns this type.
 */
package app.navigation.activity;

import app.di11.ActivityInjector;

public interface MoneyTransferToClientComponent extends ActivityInjector {}
