/*
 * Shows a full-width dialog anchored to the bottom, with options to send a notification, post an
 * activity, scan or upload a file, plus a cancel button. The constructor sets the layout, sizes
 * the window and wires all five views to the dialog's own onClick. That handler dismisses the
 * dialog for each of them, and it opens another screen only for file upload and notification
 * sending.
 */
package com.mivovex.android.module.frame.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mivovex.android.R;
import com.mivovex.android.module.notification.activity.MineFileListActivity;
import com.mivovex.android.module.notification.activity.SendClassNotificationActivity;

public class HomeAddDialog extends Dialog implements View.OnClickListener{
	private Context mContext;
		
	private LinearLayout lySend,   lyAct,  lyScan,  lyFile;
	private View mBtn_cancel;
	
	/**
	 * Uses ShareDialogStyle as the default theme.
	 */
	public HomeAddDialog(Context context) {
		this(context, R.style.ShareDialogStyle);
	}

	public HomeAddDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		setContentView(R.layout.dialog_home);
		
		
		// The window attributes are changed after setContentView, so the dialog spans the width,
		// sits at the bottom and is as tall as its content.
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		
		lySend = (LinearLayout) findViewById(R.id.ly_send);
		lyAct = (LinearLayout) findViewById(R.id.ly_act);
		lyScan = (LinearLayout) findViewById(R.id.ly_scan);
		lyFile = (LinearLayout) findViewById(R.id.ly_file);
		mBtn_cancel = findViewById(R.id.btn_1);
		
		lySend.setOnClickListener(this);
		lyAct.setOnClickListener(this);
		lyScan.setOnClickListener(this);
		lyFile.setOnClickListener(this);
		mBtn_cancel.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_1://取消
			HomeAddDialog.this.dismiss();
			break;
		case R.id.ly_act://发布活动
			HomeAddDialog.this.dismiss();
			break;
		case R.id.ly_file://上传文件
			// The file list starts before the dialog is dismissed, while the notification case
			// dismisses first; both launch from the dialog's context.
			MineFileListActivity.startMe(getContext());
			HomeAddDialog.this.dismiss();
			break;
		case R.id.ly_scan://扫一扫
			HomeAddDialog.this.dismiss();
			break;
		case R.id.ly_send://发布通知
			HomeAddDialog.this.dismiss();
			SendClassNotificationActivity.startMe(getContext());
			break;
		default:
			break;
		}
	}

}
