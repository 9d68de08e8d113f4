package app.util2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A single lazily created daemon Timer is shared by all callers. After cancelTimer, the next
 * getTimer builds a fresh one.
 */
public abstract class TimerHelper {

	private static final Object LOCK = new Object();

	private static Timer timer;

	public static Timer getTimer() {

		synchronized (LOCK) {
			if (timer == null) {
				// daemon : The daemon thread is a service provider thread that
				// provides services to the user thread.
				timer = new Timer(true);
			}
			return timer;
		}
	}

	public static void purgeTimer() {

		// This reads the field without LOCK.
		final Timer t = timer;
		if (t != null) {
			t.purge();
		}
	}

	/*******************************************************************************/
	/* 実行 :: 実行スケジュールを組む                                              */
	/* 引数　task　　 :: タイマータスク                                            */
	/* 　　　delay　　:: 遅延(ミリ秒)                                              */
	/* 　　　period　 :: 実行スパン(ミリ秒)                                             */
	/* 戻り値　　　　 :: なし                                                      */
	/*******************************************************************************/
	public static void schedule(final TimerTask task, long delay,
			long period) {

		synchronized (LOCK) {
			final Timer timerHandle = getTimer();

			try {
				// IllegalStateException, thrown for a reused task, is passed on to the caller.
				timerHandle.schedule(task, delay, period);
			}
			catch (final Exception e) {
				if (e instanceof IllegalStateException) {
					throw (IllegalStateException) e;
				}
			}
		}
	}

	public static void cancelTimer() {

		final Timer t;
		// The timer is detached under the lock and cancelled outside it, so concurrent callers get
		// a new timer instead of the dying one.
		synchronized (LOCK) {
			t = timer;
			timer = null;
		}

		if (t != null) {
			t.cancel();
			t.purge();
		}
	}
}
