package factory;

/**
 * Dagger's factory type (dagger.internal.Factory) under the name that the *_Factory classes
 * implement; Java users implement it raw, so it is a type of its own.
 */
public interface Factory<T> extends dagger.internal.Factory<T> {}
