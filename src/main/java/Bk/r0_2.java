package Bk;

import java.util.concurrent.CancellationException;

/** Minified name of kotlinx.coroutines' Job, kept as its own type because Java sources name it. */
public interface r0_2 extends kotlinx.coroutines.Job {

  /** The Job's default-argument helpers. */
  final class a_2 {
    private a_2() {}

    /** Job.cancel(cause) with its default arguments: bit 1 of mask means no cause was given. */
    public static void a(kotlinx.coroutines.Job job, CancellationException cause, int mask, Object unused) {
      job.cancel((mask & 1) != 0 ? null : cause);
    }
  }
}
