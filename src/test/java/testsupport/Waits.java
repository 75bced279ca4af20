package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets worker threads finish: idles the main looper until the condition holds or the time is up. */
public final class Waits {
	private Waits() {
	}

	/**
	 * Polls every 20 ms for 15 s; false on timeout, or on interrupt with the flag kept set.
	 */
	public static boolean until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}
}
