package ij;

/** Minified name of kotlin.jvm.internal's Lambda: a function object of the given arity. */
public abstract class t_2<R> extends kotlin.jvm.internal.Lambda<R> {
  public t_2(int arity) {
    super(arity);
  }
}
