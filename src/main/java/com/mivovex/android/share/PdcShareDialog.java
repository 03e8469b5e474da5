/*
 * Bottom dialog with WeChat friend, WeChat Moments, copy-link and cancel rows, backed by a Umeng
 * ShareAction. share or shareImage must run first. Each stores the link in mUrl, builds a new
 * ShareAction with its media and callback, and shows the dialog. Tapping friend or Moments sets
 * that platform on the stored action and shares it, the copy row puts mUrl on the clipboard, and
 * every choice dismisses the dialog.
 */
package com.mivovex.android.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.mivovex.android.R;

public class PdcShareDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private LinearLayout mLinear_wx_friend;
    private LinearLayout mLinear_friend_quan;

    private TextView mBtn_cancel;

    /**
     * Null until share or shareImage runs; shareToPlatform relies on it being set.
     */
    private ShareAction mOnekeyShare;


    public PdcShareDialog(Context context) {
        this(context, R.style.ShareDialogStyle);
    }

    public PdcShareDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        setContentView(R.layout.dialog_pdc_share);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge of the screen.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        mLinear_wx_friend = (LinearLayout) findViewById(R.id.ly_wxfriend);
        mLinear_friend_quan = (LinearLayout) findViewById(R.id.ly_wxMoments);
        mBtn_cancel = (TextView) findViewById(R.id.btn_1);

        mLinear_wx_friend.setOnClickListener(this);
        mLinear_friend_quan.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        findViewById(R.id.linear_5).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_wxfriend) {// 微信好友
            shareToPlatform(SHARE_MEDIA.WEIXIN);
            dismiss();
        } else if (v.getId() == R.id.ly_wxMoments) {// 朋友圈
            shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            dismiss();
        } else if (v.getId() == R.id.linear_5) {// 复制链接
            // After shareImage, mUrl holds the image URL, so that is what gets copied.
            copy(mUrl);
            dismiss();
        } else if (v.getId() == R.id.btn_1) {
            dismiss();
        }
    }

    String mUrl;

    /**
     * 分享内容
     *
     * @param title    分享的标题
     * @param imgurl   分享的图标
     * @param imgpath  分享的图标本地路径
     * @param url      分享点击跳转的链接
     * @param callBack 回调
     */
    public void share(Activity activity, String title, String content, String imgurl, String imgpath, String url, UMShareListener callBack) {
        mUrl = url;
        // A new action on each call replaces the previous one, so platform and media never carry
        // over.
        mOnekeyShare = new ShareAction(activity);
        mOnekeyShare.setCallback(callBack);

        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(getContext(), imgurl));
        web.setDescription(content);
        mOnekeyShare.withMedia(web);
        show();
    }

    public void shareImage(Activity activity, String title, String imgurl, UMShareListener callBack) {
        mUrl = imgurl;
        // The image is loaded from the imgurl address and sent with the title as text.
        UMImage umImage = new UMImage(mContext, imgurl);// 网络

        mOnekeyShare = new ShareAction(activity);

        mOnekeyShare.setCallback(callBack);
        mOnekeyShare.withText(title).withMedia(umImage);

        show();
    }


    /**
     * 分享到指定平台
     */
    public void shareToPlatform(SHARE_MEDIA platform) {
        // The result reaches the UMShareListener set when the action was built.
        mOnekeyShare.setPlatform(platform);
        mOnekeyShare.share();
    }

    public void copy(String content) {
        // Empty or null content copies nothing and shows no toast.
        if (!TextUtils.isEmpty(content)) {
            ClipData myClip;
            myClip = ClipData.newPlainText("url", content);
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

}
