/*
 * Keeps one table of localized UI strings, keyed by the unprefixed resource-name constants and
 * built through a lazily created singleton. init picks a resource-name prefix from the configured
 * language, and setsLanguageMap fills the table by resolving prefix plus key through
 * GaeaGame.CONTEXT. That context must therefore be set before the first getInstance call.
 */
package com.welbetec.gaeagame.base.gaeagameaccount.util;

import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;

import java.util.HashMap;

/**
 * GaeaGame语言切换
 *
 */
public class GaeaGameGaeaLanguageManage {

	public static final String LOADING = "loading";
	public static final String TXT_USERTAGREEMENT = "login_regist_policy_agree_text";
	public static final String TXT_POLICY_AGREE = "login_regist_policy_useragreement";
	public static final String TXT_PRIVATE_POLICY = "login_regist_policy_privatepolicy";
	public static final String DIALOG_TITLE_1 = "dialog_title_1";
	public static final String DIALOG_MESSAGE_1 = "dialog_message_1";
	public static final String DIALOG_MESSAGE_2 = "dialog_message_2";
	public static final String DIALOG_MESSAGE_3 = "dialog_message_3";
	public static final String DIALOG_BUTTON_OK = "dialog_button_ok";
	public static final String DIALOG_BUTTON_CANCEL = "dialog_button_cancel";

	/**
	 * The keys loaded into the table. A string key that is not listed here makes getString return
	 * null.
	 */
	String[] lanStrs = { LOADING, TXT_POLICY_AGREE, TXT_PRIVATE_POLICY, TXT_USERTAGREEMENT, DIALOG_TITLE_1, DIALOG_MESSAGE_1, DIALOG_MESSAGE_2,
			DIALOG_MESSAGE_3, DIALOG_BUTTON_OK, DIALOG_BUTTON_CANCEL };
	private HashMap<String, String> sLanguageMap;

	private GaeaGameGaeaLanguageManage() {
		if (sLanguageMap == null) {
			init();
		}
	}

	private void setsLanguageMap(String languageHeader) {
		sLanguageMap = new HashMap<String, String>();
		for (int i = 0; i < lanStrs.length; i++) {
			// Example: with the prefix "ko_", the key "loading" is looked up as resource
			// "ko_loading" but stored under "loading".
			sLanguageMap.put(lanStrs[i], GaeaGameStringUtil.resIdtoString(GaeaGame.CONTEXT, languageHeader + lanStrs[i]));
		}
	}

	private static class LazyHolder {
		/**
		 * The JVM creates this instance on the first getInstance call, since class initialization
		 * of the holder happens only then.
		 */
		private static final GaeaGameGaeaLanguageManage LANGUAGE_MANAGE = new GaeaGameGaeaLanguageManage();
	}

	public static final GaeaGameGaeaLanguageManage getInstance() {
		return LazyHolder.LANGUAGE_MANAGE;
	}

	public String getString(String key) {
		// Returns null both when the table was never built and when the key is absent.
		if (sLanguageMap != null) {
			return sLanguageMap.get(key);
		} else {
			return null;
		}
	}

	public void init() {
		String languageHeader;
		if (GaeaConfig.getLanguage().equals("zh-CN")) {
			languageHeader = "cn_";
		} else if (GaeaConfig.getLanguage().equals("ko-KR")) {
			languageHeader = "ko_";
		} else if (GaeaConfig.getLanguage().equals("en")) {
			languageHeader = "en_";
		} else {
			// Any language other than zh-CN, ko-KR and en falls back to the English prefix.
			// Because init is public, it can be called again to rebuild the table after the
			// language changes.
			languageHeader = "en_";
		}
		setsLanguageMap(languageHeader);
	}
}
