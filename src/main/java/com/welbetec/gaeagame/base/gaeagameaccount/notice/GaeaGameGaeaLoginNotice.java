/*
 * Builds a list of login notice banners and shows it in a dialog with a carousel. Either
 * initOperationBanner (from a comma string) or initOwnBanner (from numbered JSON keys) must fill
 * the shared static bannerItemList before gaeaGameNotice is called; with a null or empty list
 * nothing is shown. Each image URL is also posted to GaeaGame.GaeaGameHandler with what=13. A
 * banner click opens its link either in an external browser or in GaeaGameNoticeWebview, chosen by
 * a per-position bit in GaeaConfig.getBrowserOpen(). All dialog and view state is static, and
 * onDestroy releases it.
 */
package com.welbetec.gaeagame.base.gaeagameaccount.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.adapter.BannerAdapter;
import com.welbetec.gaeagame.base.android.model.BannerItem;
import com.welbetec.gaeagame.base.android.utils.GaeaGameImageUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameRhelperUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.base.android.utils.InterfaceBitmap;
import com.welbetec.gaeagame.base.android.view.Banner;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class GaeaGameGaeaLoginNotice {
	private static final String TAG = "GaeaGameGaeaLoginNotice";
	/**
	 * The dialog and view fields are static and are overwritten on each initView call, so only the
	 * most recently built dialog is reachable for onDestroy.
	 */
	static Dialog dialog;
	public static View rootViewNotice;
	static ImageView btn_close;
	static ImageView im_checked;
	static ImageView im_unchecked;
	static Banner banner;
	/**
	 * True means the "not today" box is unchecked. The flag is never reset by initView or
	 * onDestroy, so its value carries over to the next dialog in the same process.
	 */
	static boolean isNoticeDialogShow = true;
	static RelativeLayout tl_isNoToday;
	static GaeaGameNoticeWebview gaeanoticewebview;
	public static List<BannerItem> bannerItemList;

	/**
	 * Each call inflates a new layout and creates a new Dialog, replacing the static references to
	 * the previous ones.
	 */
	public static void gaeaGameNotice(){
		if(bannerItemList == null || bannerItemList.size() <= 0){
			return;
		}
		initView();
		dialog.show();
	}
	/**
	 * 解析公告字符串生成banner数据
	 * @param context 
	 * 上下文
	 * @param bannerStr
	 *  以逗号分隔的公告，每项为 图片URL 或 图片URL|链接URL；"0"表示无公告
	 */
	public static void initOperationBanner(Context context, String bannerStr) {
		final WeakReference<Context> weak_context = new WeakReference<Context>(
				context);
		
		try {
			// The value "0" means there is no notice; the existing bannerItemList is left as it
			// was, not cleared.
			if(bannerStr.equals("0")){
				return;
			}
			// For example, "img1|page1,img2" gives two items: img1 with link page1, and img2 with
			// a null link. split drops trailing empty pieces, so "img1,," gives just one item.
			String[] bannerStrs = bannerStr.split(",");
			String linkURL = null;
			String imageURL = null;
			if (bannerStrs != null) {
				// The list is replaced before parsing starts, so if an exception is thrown
				// mid-loop, bannerItemList keeps only the items added so far.
				bannerItemList = new ArrayList<BannerItem>();
				for (int i = 0; i < bannerStrs.length; i++) {
					imageURL = bannerStrs[i];
					linkURL = null;
					GaeaLog.i(TAG, "bannerStrs["+i+"] = "+imageURL);
					if(imageURL.contains("|")){
						// The split happens at the first '|' only; any later '|' characters stay
						// inside the link.
						int position = imageURL.indexOf("|");
						imageURL =bannerStrs[i].substring(0, position);
						linkURL = bannerStrs[i].substring(position +1);
					}
					
					GaeaLog.i(TAG, "imageURL = "+imageURL);
					GaeaLog.i(TAG, "linkURL = "+linkURL);
					// An empty piece such as the middle of "a,,b" still becomes a banner item, but
					// no load message is posted for it.
					if (imageURL != null && !imageURL.isEmpty()) {
						Message msg = new Message();
						msg.obj = imageURL;
						msg.what = 13;
						GaeaGame.GaeaGameHandler.sendMessage(msg);
					}
					BannerItem bannerItem = new BannerItem();
					bannerItem.setImageURL(imageURL);
					bannerItem.setLinkURL(linkURL);
					// The placeholder drawable is shown in the banner until the real bitmap
					// arrives in bindImage.
					bannerItem.setImageResouceId(GaeaGameRhelperUtil
							.getDrawableResIDByName(weak_context.get(),
									"com_gaeagame_notice_cache"));
					// showPosition is the zero-based index, and the click handler uses it as a bit
					// index into getBrowserOpen().
					bannerItem.setShowPosition(i);
					bannerItemList.add(i, bannerItem);
				}
			}

		} catch (Exception e) {
			e.getStackTrace();
			GaeaLog.e(TAG, e.getMessage());
		}

	}
	
	/**
	 * 网络请求公告数据拼接图片、解释资源URI
	 * @param context 
	 * 上下文
	 * @param imageURL
	 *  以序号"1"、"2"…为键的图片URL
	 * @param linkURL
	 * 以相同序号为键的链接URL
	 */
	public static void initOwnBanner(Context context,
			JSONObject imageURL, JSONObject linkURL) {
		final WeakReference<Context> weak_context = new WeakReference<Context>(
				context);
		try {
			// Keys are probed from "1" up to the object's key count. With keys "1" and "3", the
			// count is 2, so "3" is never read and item 2 has a null image URL.
			if (imageURL != null && imageURL.length() > 0) {
				List<BannerItem> oLDBannerList = new ArrayList<BannerItem>();
				for (int i = 1; i <= imageURL.length(); i++) {
					String index = String.valueOf(i);
					String imageURLContent = null;
					String linkURLContent = null;
					GaeaLog.i(TAG, "imageURL key: " + index);
					if (imageURL.has(index)) {
						imageURLContent = imageURL.getString(index);

						Message msg = new Message();
						msg.obj = imageURLContent;
						msg.what = 13;
						GaeaGame.GaeaGameHandler.sendMessage(msg);
					}
					GaeaLog.i(TAG, "imageURL: " + imageURLContent);

					if (linkURL != null) {
						if (linkURL.has(index)) {
							linkURLContent = linkURL.getString(index);
						}
					}
					GaeaLog.i(TAG, "linkURL: " + linkURLContent);
					BannerItem banneritem = new BannerItem();
					banneritem.setImageURL(imageURLContent);
					banneritem.setLinkURL(linkURLContent);
					banneritem.setImageResouceId(GaeaGameRhelperUtil
							.getDrawableResIDByName(weak_context.get(),
									"com_gaeagame_notice_cache"));
					// The position is stored zero-based (i-1) to match the carousel index and the
					// bit test used on click.
					banneritem.setShowPosition(i-1);// 设置展示位置  否则默认无论第几个下标都是0
					oLDBannerList.add(banneritem);

				}
				// The new list is assigned only after the whole loop succeeds, so an exception
				// leaves the previous bannerItemList unchanged, unlike initOperationBanner.
				bannerItemList = oLDBannerList;
				GaeaLog.i(TAG, "bannerItemList.size(): " + bannerItemList.size());
			}
		} catch (Exception e) {
			e.getStackTrace();
			GaeaLog.e(TAG, e.getMessage());
		}
	}

	
	/**
	 * The layout, theme and every resource id come from GaeaGame.CONTEXT, so that context must be
	 * set before the notice is shown.
	 */
	static void initView() {
		// 加载公告布局
		rootViewNotice = LayoutInflater.from(GaeaGame.CONTEXT).inflate(
				(GaeaGameRhelperUtil.getLayoutResIDByName(GaeaGame.CONTEXT,
						"com_gaeagame_login_notice")), null);
		
		
		// 获取主题样式
		int theme = GaeaGameRhelperUtil.getStyleIdByName(GaeaGame.CONTEXT,
				"Translucent_NoTitle");
		dialog = new Dialog(GaeaGame.CONTEXT, theme);
		dialog.setContentView(rootViewNotice);
		dialog.setCanceledOnTouchOutside(false);
		// Back and outside touches cannot close the dialog. In this code it is dismissed only by
		// the close button or by onDestroy.
		dialog.setCancelable(false);// back键等按键取消Dialog
		Window window = dialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		// 设置主题居中
		window.setGravity(Gravity.CENTER);
		// The window is fixed at 500 by 300 dp, converted to pixels for the current screen
		// density.
		window.setLayout(GaeaGameUtil.dip2px(GaeaGame.CONTEXT, 500f),
				GaeaGameUtil.dip2px(GaeaGame.CONTEXT, 300f));
		banner = (Banner) rootViewNotice.findViewById(GaeaGameRhelperUtil
				.getIdResIDByName(GaeaGame.CONTEXT, "banner_notice"));
		btn_close = (ImageView) rootViewNotice.findViewById(GaeaGameRhelperUtil
				.getIdResIDByName(GaeaGame.CONTEXT, "im_close_btn"));
		tl_isNoToday = (RelativeLayout) rootViewNotice
				.findViewById(GaeaGameRhelperUtil.getIdResIDByName(GaeaGame.CONTEXT,
						"rl_isNoToday"));
		im_checked = (ImageView) rootViewNotice.findViewById(GaeaGameRhelperUtil
				.getIdResIDByName(GaeaGame.CONTEXT, "im_checked"));
		im_unchecked = (ImageView) rootViewNotice.findViewById(GaeaGameRhelperUtil
				.getIdResIDByName(GaeaGame.CONTEXT, "im_unchecked"));
		// dialog的关闭
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current date is saved only when the "not today" box is checked (flag false)
				// at the moment the dialog is closed.
				if(!isNoticeDialogShow)
				{
					GaeaGameSharedPreferencesUtil.setNoticeDialogShow(GaeaGame.CONTEXT, new Date());
				}
				dialog.dismiss();
			}
		});
		// 是否今日不开启的开关
		tl_isNoToday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the flag and swaps which of the two check images is visible.
				if (isNoticeDialogShow) {
					isNoticeDialogShow = false;
					im_checked.setVisibility(View.VISIBLE);
					im_unchecked.setVisibility(View.GONE);
				} else {
					isNoticeDialogShow = true;
					im_checked.setVisibility(View.GONE);
					im_unchecked.setVisibility(View.VISIBLE);
				}
			}
		});
		//在线添加banner和设置banner配图、解释资源
		BannerAdapter<BannerItem> bannerAdapter = new BannerAdapter<BannerItem>(
				GaeaGameGaeaLoginNotice.bannerItemList) {

			@Override
			public void bindImage(final ImageView view, final BannerItem item) {
				try {
					GaeaLog.i(TAG, "ImageURL:" + item.getImageURL());
					// The placeholder is set first. The real bitmap replaces it only when the
					// loader returns a non-null bitmap, and it is posted to the view's thread
					// because the callback may arrive on another thread.
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setImageResource(item.getImageResouceId());
						}
					});
						
					GaeaGameImageUtil.getInstance().getLocalImage(item.getImageURL(),new InterfaceBitmap(){
					
						@Override
						public void getDataOfBitmap(String url, final Bitmap bitmap) {
							if (bitmap != null) {
								view.post(new Runnable() {
									@Override
									public void run() {
										view.setImageBitmap(bitmap);
									}
								});
							}
					
						}
					});
				} catch (Exception e) {
					e.getStackTrace();
				}
				
			}

			@Override
			public void bindTips(TextView tv, BannerItem item) {
				// 不需要设置提示
			}
		};
		//banner的点击事件
		banner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
			@Override
			public void onItemClick(int position) {
				GaeaLog.i(TAG, "onItemClick position: " + position);
				BannerItem bannerItem = bannerItemList.get(position);
				GaeaLog.i(TAG, "getLinkURL:" + bannerItem.getLinkURL());
				// An item with no link ignores clicks.
				if (GaeaGameStringUtil.isEmpty(bannerItem.getLinkURL())) {
					return;
				}
				// Shift binds tighter than &, so this tests bit showPosition of the mask. With
				// mask 5 (binary 101), position 0 gives 1&5=1 and opens the browser, position 1
				// gives 2&5=0 and opens the webview, and position 2 gives 4&5=4 and opens the
				// browser.
				if ( (1 << bannerItem.getShowPosition()& GaeaConfig.getBrowserOpen()) > 0) {
					Uri url = Uri.parse(bannerItem.getLinkURL());
					Intent it = new Intent(Intent.ACTION_VIEW, url);
					// NEW_TASK is required because the activity is started from the application
					// context, not from an Activity.
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					GaeaGame.CONTEXT.getApplicationContext().startActivity(it);
				} else {
					gaeanoticewebview = new GaeaGameNoticeWebview(
							GaeaGame.CONTEXT, bannerItem);
					gaeanoticewebview.show();
				}
			}
		});
		// The adapter is attached first, and then notifyDataHasChanged makes the banner build its
		// pages from the list.
		banner.setBannerAdapter(bannerAdapter);

		// 告诉banner，数据发生变化更新
		banner.notifyDataHasChanged();
	}
	//清理引用防止内存泄露
	public static void onDestroy(){
		// The banner list is cleared in place rather than set to null, so a later gaeaGameNotice
		// call returns early until one of the init methods fills a new list.
		if (gaeanoticewebview != null) {
			gaeanoticewebview.dismiss();
			gaeanoticewebview = null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (bannerItemList != null) {
			bannerItemList.clear();
		}
		rootViewNotice = null;
		if (banner != null) {
			banner = null;
		}
		btn_close = null;
		im_checked = null;
		im_unchecked = null;
		tl_isNoToday = null;
	}

}
