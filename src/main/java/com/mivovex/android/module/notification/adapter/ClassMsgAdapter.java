/*
 * Renders one row per class message: a two-colour title, the class name, an optional file
 * attachment, the time, a joined/total count, and an action label whose text depends on showType,
 * status, file presence and edit. The label text then acts as the row's state, because both the
 * file-area and label click handlers compare it with fixed strings to choose between opening
 * InputBatchActivity, asking the host to download the file, or marking the notice read. Download
 * and read requests go through the MsgClick callback, which the host must set with setMsgClick
 * before any such tap.
 */
package com.mivovex.android.module.notification.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivovex.android.R;
import com.mivovex.android.base_adapter.recyclerview.CommonAdapter;
import com.mivovex.android.base_adapter.recyclerview.base.ViewHolder;
import com.mivovex.android.module.classmag.activity.ClassMessageDetailActivity;
import com.mivovex.android.module.notification.activity.InputBatchActivity;
import com.mivovex.android.utils.ColorStringBuilder;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassMsgData;
import com.mivovex.utils.ext.StringUtils;

import java.util.List;

/**
 * Description:  班级消息列表适配器
 */
public class ClassMsgAdapter extends CommonAdapter<ClassMsgData.ClassMsgMessage> {
    public static final int TYPE_MORE = 100;
    /**
     * Kept so the click handlers can start activities; InputBatchActivity.startMe casts it to
     * Activity, so the adapter must be built with an Activity context.
     */
    Context mContext;
    MsgClick msgClick;

    public MsgClick getMsgClick() {
        return msgClick;
    }

    public void setMsgClick(MsgClick msgClick) {
        this.msgClick = msgClick;
    }

    public ClassMsgAdapter(Context context, int layoutid, List<ClassMsgData.ClassMsgMessage> list) {
        super(context, layoutid, list);
        mContext = context;
    }


    @Override
    protected void convert(ViewHolder holder, final ClassMsgData.ClassMsgMessage detail, int position) {

        ColorStringBuilder colorStringBuilder = new ColorStringBuilder();
        // The type name and a full-width colon are drawn in a lighter grey, followed by the
        // content in a darker grey, inside one spannable title.
        colorStringBuilder.append(detail.getTypeName() + "：", Color.parseColor("#757580"));
        colorStringBuilder.append(detail.getContent(), Color.parseColor("#3b3b40"));
        ((TextView) holder.getView(R.id.tv_msgtitle)).setText(colorStringBuilder.toSpannable());
        holder.setText(R.id.tv_content, detail.getClassName());
        // The file block shows only when the message has a file path.
        holder.setVisible(R.id.ly_file, !StringUtils.isEmpty(detail.getFilePath()));
        FrescoUtils.showThumb(detail.getLogo(), (SimpleDraweeView) holder.getView(R.id.img_file));
        holder.setText(R.id.tv_file, detail.getFileName());
        holder.setText(R.id.tv_time, detail.getMessageTime());
        holder.setText(R.id.tv_seenum, detail.getJoinNum() + "/" + detail.getAllNum());
        // The joined/total count, for example "12/30", is shown only for showType 1.
        holder.setVisible(R.id.tv_seenum, detail.getShowType() == 1 ? View.VISIBLE : View.GONE);
        final TextView tvDO = holder.getView(R.id.tv_doit);
        // Label rules for showType 0: an unread message (status 0) with a file and edit 1 gets
        // "立即参与", any other unread one gets "阅"; a handled message with a file and edit 1 gets
        // "已参与", otherwise "已阅". For example, status 1 with no file path yields "已阅".
        if (detail.getShowType() == 0) {
            if (detail.getStatus() == 0) {
                if (!StringUtils.isEmpty(detail.getFilePath())) {
                    if (detail.getEdit() == 1)
                        tvDO.setText("立即参与");
                    else
                        tvDO.setText("阅");
                } else {
                    tvDO.setText("阅");
                }
            } else {
                if (!StringUtils.isEmpty(detail.getFilePath()) && detail.getEdit() == 1)
                    tvDO.setText("已参与");
                else
                    tvDO.setText("已阅");
            }

        } else {
            // Other show types get an empty label.
            holder.setText(R.id.tv_doit, "");
        }

        holder.getView(R.id.ly_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A participate label ("立即参与" or "已参与") opens batch input for this message; any
                // other label hands the file path to the host to download or open.
                if ("立即参与".equals(tvDO.getText().toString()) || "已参与".equals(tvDO.getText().toString())) {
                    InputBatchActivity.startMe((Activity) mContext, detail.getCid(), detail.getSourceId(), detail.getFileName());
                } else {
                    msgClick.downloadOpen(detail.getFilePath());
                }

            }
        });

        tvDO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "已阅" label ignores the tap; participate labels open batch input, and any other
                // label, including the empty one, asks the host to mark the notice read, with the
                // ids converted to strings.
                if (!"已阅".equals(tvDO.getText().toString())) {
                    if ("立即参与".equals(tvDO.getText().toString()) || "已参与".equals(tvDO.getText().toString())) {
                        InputBatchActivity.startMe((Activity) mContext, detail.getCid(), detail.getSourceId(), detail.getFileName());
                    } else
                        msgClick.noticeRead(detail.getCid() + "", detail.getSourceId() + "");
                }

            }
        });
        holder.getView(R.id.tv_seenum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the joined/total count opens the message detail screen, passing cid,
                // source id, type and uid as strings.
                ClassMessageDetailActivity.startMe(mContext, detail.getCid() + "", detail.getSourceId() + "", detail.getType() + "", detail.getUid() + "");
            }
        });
    }


    /**
     * Implemented by the host to download or open an attachment and to mark a notice read.
     */
    public interface MsgClick {
        void downloadOpen(String url);

        void noticeRead(String cid, String id);
    }
}
