package ij;

/** Minified name of kotlin.jvm.internal's FunctionReferenceImpl: a reference to a function or constructor. */
public class p_2 extends kotlin.jvm.internal.FunctionReferenceImpl {
  public p_2(int arity, Class<?> owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
