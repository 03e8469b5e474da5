/*
 * Builds a centered dialog for writing a comment with a star rating and text. The constructor
 * inflates the content, sizes the window and wires the listeners. A PublishListener must be set
 * before the user confirms, because the sure button hands it the rating as a string along with the
 * entered text. A tip label follows the rating, and the soft keyboard is hidden whenever the
 * dialog is dismissed; createTipDialog adds a cancel action that also hides the keyboard and
 * closes the dialog.
 */
package com.mivovex.android.module.courses.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivovex.android.R;
import com.mivovex.android.dialog.BaseDialog;
import com.mivovex.android.utils.Utils;
import com.mivovex.utils.ext.MyDisplayMetrics;

public class CommentPublishDialog extends BaseDialog implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    private TextView mTvTip;
    private RatingBar mRatingbar;
    private EditText mEdtContent;

    PublishListener mListener;

    public CommentPublishDialog(Context context) {
        super(context);
        initWindow();
        setOnDismissListener(this);
    }

    public CommentPublishDialog.PublishListener getmListener() {
        return mListener;
    }

    public void setmListener(CommentPublishDialog.PublishListener mListener) {
        this.mListener = mListener;
    }

    private void initWindow() {

        View msgView = View.inflate(getContext(), R.layout.dialog_publishcomment, null);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // On a 1080 by 1920 screen this gives 1080 * 3 / 3.5 = 925 pixels wide and 1920 / 2 = 960
        // pixels high.
        params.width = (int) (MyDisplayMetrics.getDisPlayMetrics().widthPixels * 3 / 3.5);
        int height = MyDisplayMetrics.getDisPlayMetrics().heightPixels * 1 / 2;
        params.height = height;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        mRatingbar = (RatingBar) msgView.findViewById(R.id.rtbar);
        mEdtContent = (EditText) msgView.findViewById(R.id.edt_content);
        mTvTip = (TextView) msgView.findViewById(R.id.tv_tips);
        setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float rating is concatenated into text, so four stars arrives as "4.0".
                mListener.send("" + mRatingbar.getRating(), mEdtContent.getText().toString());
            }
        });
        mRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings below 2 read 差评, ratings from 2 up to but not including 3 read 一般, and
                // ratings of 3 or more read 好评.
                if (rating < 2) {
                    mTvTip.setText("差评");
                } else if (rating < 3) {
                    mTvTip.setText("一般");
                } else {
                    mTvTip.setText("好评");
                }
            }
        });

        setContent(msgView);
    }

    public static CommentPublishDialog createTipDialog(Context context) {
        final CommentPublishDialog dialog = new CommentPublishDialog(context);
        // This overload takes a View.OnClickListener, so it is BaseDialog's cancel-button hook
        // rather than DialogInterface's cancel callback.
        dialog.setOnCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(dialog.getContext(), dialog.getWindow());
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void show() {
        // 设置title为空
        setTitleText("");
        super.show();
    }

    public void closeSoftKey() {
        Utils.hideKeyBoard(getContext(), getWindow());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        closeSoftKey();
    }

    public interface PublishListener {
        void send(String rating, String content);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
