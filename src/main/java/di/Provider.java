package di;

/**
 * A Dagger-style factory: the role dagger.internal.Factory plays for generated code. Java users
 * implement it raw, so it is a type of its own rather than an alias.
 */
public interface Provider<T> extends gh.d_2<T> {}
