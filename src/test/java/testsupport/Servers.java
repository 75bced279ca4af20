package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.IGaeaInitCallbackListener;
import com.welbetec.gaeagame.base.android.constant.GameURL;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import standin.GaeaApiServer;
import standin.GataCollector;

/** One Gaea API stand-in and one GATA collector for the whole test run, with the settings pointed at them. */
public final class Servers {
	private static GaeaApiServer gaea;
	private static GataCollector gata;

	private Servers() {
	}

	/**
	 * Created once per run; the property is set on every call, so it points at this server even if
	 * a test changed it.
	 */
	public static synchronized GaeaApiServer gaea() throws IOException {
		if (gaea == null) {
			gaea = new GaeaApiServer();
		}
		System.setProperty(GameURL.BASE_URL_PROPERTY, gaea.base());
		return gaea;
	}

	/**
	 * Same as gaea(), for the collector and its property.
	 */
	public static synchronized GataCollector gata() throws IOException {
		if (gata == null) {
			gata = new GataCollector();
		}
		System.setProperty(GATAConstant.BASE_URL_PROPERTY, gata.base());
		return gata;
	}

	/** Runs the SDK's init and waits for its one callback: "success" or "code:message". */
	public static String initSdk(Activity activity) {
		AtomicReference<String> result = new AtomicReference<>();
		GaeaGame.init(activity, new IGaeaInitCallbackListener() {
			@Override
			public void onSuccess(String message) {
				result.set("success");
			}

			@Override
			public void onFail(int code, String message) {
				result.set(code + ":" + message);
			}
		});
		// Fails the test if neither callback arrives within the 15 s that Waits allows.
		assertTrue("init never called back", Waits.until(() -> result.get() != null));
		return result.get();
	}
}
