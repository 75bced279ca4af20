/*
 * Shows a toast-like overlay by adding one shared view to the WindowManager, with optional icons
 * on each side, a text colour and a tap listener. makeZKToast inflates the view once, keeps it in
 * static fields and returns a new settings instance. Each show or showDelayed call stores the
 * timing and position on that instance, then posts it to a main-looper handler. The handler calls
 * show(), which fills the shared views, adds the view or updates it if it is already showing, and
 * restarts the dismiss timer. onDestroy cancels pending work, removes the view and clears every
 * static field, so the next makeZKToast inflates the view again.
 */
package com.welbetec.gaeagame.base.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.lib.log.GaeaLog;

/**
 * 
 * 这个Toast支持自定义左右两侧图片，Toast文字颜色配置. 重复调用改方法的时候，可以即时更新Toast内容<br />
 * 
 */
public class GaeaZKToast {

	private static final String TAG = "GaeaGameZKToast";
	/**
	 * 持有它的应用的上下文
	 */
	private static Context mContext;

	/**
	 * Bound to the main looper, so show() runs on the UI thread whichever thread posts; msg.obj
	 * carries the instance whose settings are applied.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			GaeaZKToast temp = (GaeaZKToast) msg.obj;
			temp.show();// 显示
		}
	};
	/**
	 * Created once and reused, so removeCallbacks can cancel the dismiss that an earlier toast
	 * still has pending.
	 */
	private static Runnable rDismissToast;
	private static GaeaZKToast mZkToast;

	static WindowManager windowManager;
	static View popToastView;
	private static WindowManager.LayoutParams windowManagerParams;

	// 左侧图片
	private static ImageView zktoast_iv_start;
	private static TextView zktoast_tv_message;
	// 右侧图片
	private static ImageView zktoast_iv_end;

	private static LayoutInflater mLayoutInflater;

	/**
	 * Tells show() whether to add the view or only update its layout; the dismiss runnable and
	 * onDestroy reset it.
	 */
	public static boolean isShowing = false;

	/**
	 * Resolved during class initialisation from GaeaGame.CONTEXT, not from the context passed to
	 * makeZKToast.
	 */
	public static final int ID_zktoast_iv_start = GaeaGameRhelperUtil
			.getIdResIDByName(GaeaGame.CONTEXT, "zktoast_iv_start");
	public static final int ID_zktoast_iv_end = GaeaGameRhelperUtil
			.getIdResIDByName(GaeaGame.CONTEXT, "zktoast_iv_end");
	public static final int ID_zktoast_tv_message = GaeaGameRhelperUtil
			.getIdResIDByName(GaeaGame.CONTEXT, "zktoast_tv_message");

	private View.OnClickListener mClickListener;

	/**
	 * show() copies this into the window animations unless it is 0.
	 */
	private int animations = android.R.style.Animation_Translucent;// 默认淡入动画

	private int startIconRes;// 左侧图标
	private int endIconRes;// 右侧图标
	private int messageColor;// 文本颜色
	private int messageGravity; // 文字对齐方式
	private String strMessge;// Toast文字
	private int durationMillis; // Toast显示时长毫秒
	/**
	 * In show(), offsets of -1 or less leave the LayoutParams offset at its default of 0.
	 */
	private int x;
	private int y;

	private GaeaZKToast() {
		super();
	}

	/**
	 * 
	 * @param context
	 *            应用的上下文Context
	 * @param messge
	 *            toast内容
	 * @return
	 */
	public static GaeaZKToast makeZKToast(Context context, String messge) {
		// Icon ids of -1 make show() hide both icons, and the listener is null.
		return makeZKToast(context, messge, -1, -1, null);
	}

	/**
	 * @param context
	 *            应用的上下文
	 * @param messge
	 *            toast的内容
	 * @param startIconRes
	 *            左侧图标（可忽略）
	 * @param endIconRes
	 *            右侧图标（可忽略）
	 * @param mClickListener
	 *            监听
	 * @return
	 */
	public static GaeaZKToast makeZKToast(Context context, String messge,
			int startIconRes, int endIconRes, View.OnClickListener mClickListener) {
		// Each call replaces the shared instance, but every instance writes into the same static
		// views.
		mZkToast = new GaeaZKToast();
		mZkToast.setStrMessge(messge);
		mZkToast.setEndIconRes(endIconRes);
		mZkToast.setStartIconRes(startIconRes);
		mZkToast.setmClickListener(mClickListener);
		// Black text at top centre is the default until a show overload passes another gravity.
		mZkToast.setMessageColor(Color.BLACK);
		mZkToast.setMessageGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mContext = context;

		if (mHandler == null) {
			mHandler = new Handler();
		}

		if (rDismissToast == null) {
			rDismissToast = new Runnable() {

				@Override
				public void run() {
					// isAttachedToWindow exists only above JELLY_BEAN_MR2, so older versions
					// remove the view on the null checks alone.
					if (windowManager != null
							&& popToastView != null
							&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && popToastView
									.isAttachedToWindow()))) {
						windowManager.removeView(popToastView);// 移除
					}
					// Cleared so that the next show() adds the view instead of updating it.
					isShowing = false;
				}
			};
		}

		// Inflated only while popToastView is null, so the first context given after start-up or
		// after onDestroy supplies the inflater and resource lookups.
		if (popToastView == null) {
			if (mLayoutInflater == null) {
				mLayoutInflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			// The layout and view ids are looked up by name at runtime.
			popToastView = mLayoutInflater.inflate(
					GaeaGameRhelperUtil.getLayoutResIDByName(mContext, "com_gaeagame_zktoast"), null);
			zktoast_iv_start = (ImageView) popToastView
					.findViewById(GaeaGameRhelperUtil
							.getIdResIDByName(mContext, "zktoast_iv_start"));
			zktoast_iv_end = (ImageView) popToastView
					.findViewById(GaeaGameRhelperUtil
							.getIdResIDByName(mContext, "zktoast_iv_end"));
			zktoast_tv_message = (TextView) popToastView
					.findViewById(GaeaGameRhelperUtil
							.getIdResIDByName(mContext, "zktoast_tv_message"));
		}
		return mZkToast;
	}

	/**
	 * 调用ZKToast停止时候，一定调用这个方法，保证ZKToast在ondestory()中销毁
	 */
	public static void onDestroy() {
		GaeaLog.i(TAG, "onDestroy");
		// A null token removes every pending show message and the pending dismiss.
		mHandler.removeCallbacksAndMessages(null);
		if (isShowing) {
			if (windowManager != null
					&& (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 || (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && popToastView
							.isAttachedToWindow()))) {
				// Removes the view synchronously instead of on a later layout pass.
				windowManager.removeViewImmediate(popToastView);
			}
			isShowing = false;
		}
		// With these cleared, show() fetches the WindowManager again from the next context.
		mContext = null;
		windowManager = null;// 将windowManager置为空
		popToastView = null;// 将popToast置为空
		mLayoutInflater = null;
		windowManagerParams = null;// 将windowManagerParams置为空
		mZkToast = null;// 将zktoast置为空

		zktoast_iv_start = null;
		zktoast_iv_end = null;
		zktoast_tv_message = null;
	}

	/**
	 * Needs the static views that makeZKToast inflates; runs from the handler, not directly.
	 */
	final void show() {
		// An id of 0 or less hides the icon; for example, the two-argument makeZKToast passes -1,
		// so both sides are GONE.
		if (startIconRes <= 0) {
			zktoast_iv_start.setVisibility(View.GONE);
		} else {
			zktoast_iv_start.setImageResource(startIconRes);
			zktoast_iv_start.setVisibility(View.VISIBLE);
		}

		if (endIconRes <= 0) {
			zktoast_iv_end.setVisibility(View.GONE);
		} else {
			zktoast_iv_end.setImageResource(endIconRes);
			zktoast_iv_end.setVisibility(View.VISIBLE);
		}

		// A colour value of 0 falls back to black.
		if (messageColor != 0) {
			zktoast_tv_message.setTextColor(messageColor);
		} else {
			zktoast_tv_message.setTextColor(Color.BLACK);
		}

		zktoast_tv_message.setText(strMessge);

		// One listener serves all three child views; passing null clears earlier listeners.
		zktoast_iv_start.setOnClickListener(mClickListener);
		zktoast_iv_end.setOnClickListener(mClickListener);
		zktoast_tv_message.setOnClickListener(mClickListener);
		if (windowManager == null) {
			windowManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
		}
		// New params are built on each call, so a changed gravity or offset takes effect on update
		// as well.
		windowManagerParams = new WindowManager.LayoutParams();
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so touches outside the view go to the windows behind
		// it.
		windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.gravity = Gravity.CENTER;
		// Gravity 0 means centred; for example, showDelayed(d, delay) passes 0, so the view
		// appears at Gravity.CENTER.
		if (messageGravity != 0) {
			windowManagerParams.gravity = messageGravity;
		}

		// show(d, g) passes -1 for both offsets, so x and y stay 0 relative to the gravity.
		if (x > -1) {
			windowManagerParams.x = x;
		}

		if (y > -1) {
			windowManagerParams.y = y;
		}
		// Logs the current outline-clipping flag, then turns it off, on versions above LOLLIPOP.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
			GaeaLog.i(TAG, "mView.getClipToOutline() ========== "
					+ popToastView.getClipToOutline());
			popToastView.setClipToOutline(false);
		}
		// The translucent animation is set first, so an animations value of 0 keeps it.
		windowManagerParams.windowAnimations = android.R.style.Animation_Translucent;// 默认淡入动画
		if (animations != 0) {
			windowManagerParams.windowAnimations = animations;
		}
		// If the view is already attached, the add is skipped, but the dismiss is still scheduled
		// and the flag is set.
		if (!isShowing) {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
					|| (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && !popToastView
							.isAttachedToWindow())) {
				windowManager.addView(popToastView, windowManagerParams); // 添加在弹窗里面
			}
			mHandler.removeCallbacks(rDismissToast);
			// The countdown restarts on every show, so repeated calls keep the view up for
			// durationMillis after the latest call.
			mHandler.postDelayed(rDismissToast, durationMillis);
			isShowing = true;
		} else {
			try {
				// If the update throws, the trace is printed and the previous dismiss timer is
				// left as it was.
				windowManager.updateViewLayout(popToastView,
						windowManagerParams); // 更新显示
				mHandler.removeCallbacks(rDismissToast);
				mHandler.postDelayed(rDismissToast, durationMillis);
				isShowing = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getDurationMillis() {
		return durationMillis;
	}

	public int getEndIconRes() {
		return endIconRes;
	}

	public int getMessageColor() {
		return messageColor;
	}

	public int getMessageGravity() {
		return messageGravity;
	}

	public int getStartIconRes() {
		return startIconRes;
	}

	public String getStrMessge() {
		return strMessge;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public View.OnClickListener getmClickListener() {
		return mClickListener;
	}

	public void setDurationMillis(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	public void setEndIconRes(int endIconRes) {
		this.endIconRes = endIconRes;
	}

	/**
	 * Chainable forms of the icon setters, used for building calls in one expression.
	 */
	public GaeaZKToast setImageStart(int startIconRes) {
		this.startIconRes = startIconRes;
		return this;
	}

	public GaeaZKToast setImagenEnd(int endIconRes) {
		this.endIconRes = endIconRes;
		return this;
	}

	public void setMessageColor(int messageColor) {
		this.messageColor = messageColor;
	}

	public void setMessageGravity(int messageGravity) {
		this.messageGravity = messageGravity;
	}

	/**
	 * 设置出现动画配置
	 * 
	 * @param show
	 * @return
	 */
	public GaeaZKToast setShowAnimations(int show) {
		this.animations = show;
		return this;
	}

	/**
	 * 设置显示位置
	 * 
	 * @param messageGravity
	 *            位置 Gravity中选择
	 * @return
	 */
	public GaeaZKToast setShowGravity(int messageGravity) {
		this.messageGravity = messageGravity;
		return this;
	}

	public void setStartIconRes(int startIconRes) {
		this.startIconRes = startIconRes;
	}

	public void setStrMessge(String strMessge) {
		this.strMessge = strMessge;
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param messageColor
	 * @return
	 */
	public GaeaZKToast setTextColor(int messageColor) {
		this.messageColor = messageColor;
		return this;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setmClickListener(View.OnClickListener mClickListener) {
		this.mClickListener = mClickListener;
	}

	/**
	 * 显示
	 * 
	 * @param durationMillis
	 */
	public void show(int durationMillis) {
		// Keeps the instance's current gravity and offsets; on a fresh instance these are
		// TOP|CENTER_HORIZONTAL and 0, 0.
		show(durationMillis, 0, messageGravity, x, y);
	}

	/**
	 * @param durationMillis
	 *            Toast显示多少时间
	 * @param messageGravity
	 *            对齐方式
	 */
	public void show(int durationMillis, int messageGravity) {
		// Offsets of -1 leave the position to the gravity alone.
		show(durationMillis, 0, messageGravity, -1, -1);
	}

	/**
	 * Settings are written to this instance before posting, so changes made to it during the delay
	 * are what handleMessage applies.
	 */
	public void show(int durationMillis, int delayMillis, int messageGravity,
			int x, int y) {
		this.messageGravity = messageGravity;
		this.durationMillis = durationMillis;
		this.x = x;
		this.y = y;

		Message msg = Message.obtain();
		msg.obj = this;
		// A delayMillis of 0 still defers show() to a later pass of the main loop.
		mHandler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * 延迟显示，默认Gravity为居中
	 * 
	 * @param durationMillis Toast显示多少时间
	 * @param delayMillis 延时多少时间
	 */
	public void showDelayed(int durationMillis, int delayMillis) {
		// A gravity of 0 makes show() centre the view.
		show(durationMillis, delayMillis, 0, -1, -1);
	}

	/**
	 * 延迟显示
	 * 
	 * @param durationMillis Toast显示多少时间
	 * @param delayMillis 延时多少时间
	 * @param messageGravity
	 */
	public void showDelayed(int durationMillis, int delayMillis,
			int messageGravity) {
		show(durationMillis, delayMillis, messageGravity, -1, -1);
	}

	/**
	 * @param durationMillis
	 * @param delayMillis
	 * @param messageGravity
	 * @param x
	 * @param y
	 */
	public void showDelayed(int durationMillis, int delayMillis,
			int messageGravity, int x, int y) {
		show(durationMillis, delayMillis, messageGravity, x, y);
	}

}
