package Bk;

/** Minified name of kotlinx.coroutines' Deferred, kept as its own type because Java sources name it. */
public interface M_2 extends kotlinx.coroutines.Deferred<Object>, r0_2 {
  /** Job.isActive. */
  default boolean b() {
    return isActive();
  }
}
