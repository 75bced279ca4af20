/*
 * Clears both stored account tables, then checks that both tables are empty and logs one of two
 * fixed messages. Only the check and the log run inside the try; errors from the deletes reach the
 * caller.
 */
package com.welbetec.gaeagame.login;

import android.content.Context;

import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.utils.GaeaGameExceptionUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;

public class GaeaGameLogout
{
	private static final String TAG = "GaeaGameGaeaLogout";

	public static void logout(Context context)
	{
		GaeaGameDBDao.getInstance(context).deleteGaeaAccounts();
		GaeaGameDBDao.getInstance(context).deleteGaeaAccountTwices();
		try
		{
			// Both tables must report empty for the success message to be logged.
			boolean flag = GaeaGameDBDao.getInstance(context).isNoGaeaAccount() && GaeaGameDBDao.getInstance(context).isNoGaeaAccountTwice();
			String s;
			if (flag)
				s = "\u6CE8\u9500\u6210\u529F";
			else
				s = "\u6CE8\u9500\u5931\u8D25";
			GaeaLog.e("GaeaGameGaeaLogout", s);
		} catch (Exception exception)
		{
			GaeaGameExceptionUtil.handle(exception);
		}
	}
}
