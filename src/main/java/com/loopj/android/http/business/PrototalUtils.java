/*
 * Launches a promotion screen from a protocol link: the parsed URI and title go into an implicit
 * intent, which is started only for the host overtime.
 */
package com.loopj.android.http.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PrototalUtils {
	/**
	 * 处理协议
	 * 
	 * @param context
	 *            上下文
	 * @param prototalUrl
	 *            协议内容
	 * @param title
	 *            标题
	 */
	public static void doProtocol(Context context, String prototalUrl,
			String title) {
		try {
			Uri uri = Uri.parse(prototalUrl);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.view.promotion");
			intent.putExtra("title", title);
			intent.setData(uri);
			String host = uri.getHost();
			if ("overtime".equals(host)) {
				context.startActivity(intent);
			}
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}
}
