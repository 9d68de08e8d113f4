/*
 * Exposes one accessor, a PhotoRequirementsFetcher, and no injection method.
 */
package app.di2;

import app.di6.PhotoRequirementsFetcher;

public interface TypesDependencies {
    PhotoRequirementsFetcher photoRequirementsFetcher();
}
