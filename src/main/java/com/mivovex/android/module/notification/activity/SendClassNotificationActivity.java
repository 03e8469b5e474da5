/*
 * Collects the notice content, the target classes and an optional attachment, then passes them
 * with the edit flag to the presenter in one sendNotification call. The class choice comes back
 * from NoticeClassActivity as a list that bindClasses turns into the cids JSON and a display
 * string. The file choice comes back from FileChooseActivity as one item whose id becomes fid. A
 * caller may preset the class name and cids through startMe, and the screen closes once the
 * presenter reports success.
 */
package com.mivovex.android.module.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databinding.ActivityNoticeBinding;
import com.mivovex.android.module.notification.presenter.NoticeClassData;
import com.mivovex.android.module.notification.presenter.SendNotificationPresenter;
import com.mivovex.android.module.notification.view.ISendNotificationView;
import com.mivovex.model.file.FileListData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 发布班级通知: 内容、发送班级(及成员)、附件, 附件可要求成员录入
 */
public class SendClassNotificationActivity extends BasicActivity implements ISendNotificationView {

    /**
     * Request code for FileChooseActivity; onActivityResult tests
     * NoticeClassActivity.REQUEST_CODE_CHOOSECLASS before this one.
     */
    private static final int REQUEST_CODE_FILE = 0x102;

    ActivityNoticeBinding mBinding;
    SendNotificationPresenter mPresenter;
    private String className;
    /**
     * 发送班级, 如 [{"cid":"111","uids":"5,7"}]
     */
    private String cids;
    /**
     * Id of the chosen attachment; stays null when no file is picked and is sent as it is.
     */
    private String fid;

    public static void startMe(Context context) {
        // No preset class, so className and cids stay null until the user picks.
        startMe(context, null, null);
    }

    public static void startMe(Context context, String className, String cids) {
        Intent intent = new Intent(context, SendClassNotificationActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("cids", cids);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_notice, null, false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        className = intent.getStringExtra("className");
        cids = intent.getStringExtra("cids");
    }

    @Override
    public void initView() {
        setTitle("发布通知");
    }

    @Override
    public void bindData() {
        // Keeps the layout's default text when no class name was passed in.
        if (className != null) {
            mBinding.tvClass.setText(className);
        }
    }

    @Override
    public void setListener() {
        mBinding.tvClass.setOnClickListener(this);
        mBinding.tvFile.setOnClickListener(this);
        mBinding.tvSend.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SendNotificationPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_class:
                NoticeClassActivity.startMeResult(this);
                break;
            case R.id.tv_file:
                FileChooseActivity.startMeResult(this, REQUEST_CODE_FILE);
                break;
            case R.id.tv_send:
                mPresenter.sendNotification(mBinding.edtContent.getText().toString(), fid,
                        mBinding.ckEdit.isChecked() ? "1" : "0", cids);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the current choice unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == NoticeClassActivity.REQUEST_CODE_CHOOSECLASS) {
            // The picker's list arrives as a Serializable extra and is cast unchecked to the class
            // list.
            bindClasses((List<NoticeClassData.NoticeClass>) data.getSerializableExtra("data"));
        } else if (requestCode == REQUEST_CODE_FILE) {
            FileListData.FileItem file = (FileListData.FileItem) data.getSerializableExtra("data");
            // Picking another file replaces the previous fid, so only one attachment is kept.
            fid = file.getId();
            mBinding.tvFile.setText(file.getFileName());
        }
    }

    /**
     * 选中的班级及其选中的成员转成 cids
     */
    private void bindClasses(List<NoticeClassData.NoticeClass> classes) {
        JSONArray classArray = new JSONArray();
        StringBuilder names = new StringBuilder();
        try {
            for (NoticeClassData.NoticeClass item : classes) {
                // Selected member uids joined with commas, e.g. members 5 and 7 selected give
                // "5,7"; with none selected the class is still added with an empty string.
                StringBuilder ids = new StringBuilder();
                for (NoticeClassData.ClassUser user : item.getClassUsers()) {
                    if (user.isSelect()) {
                        ids.append(ids.length() > 0 ? "," : "").append(user.getUid());
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cid", item.getId());
                jsonObject.put("uids", ids.toString());
                classArray.put(jsonObject);
                // Display names use the Chinese enumeration comma between classes, e.g. A、B.
                names.append(names.length() > 0 ? "、" : "").append(item.getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces any earlier cids entirely; an empty class list gives "[]".
        cids = classArray.toString();
        mBinding.tvClass.setText(names);
    }

    @Override
    public void sendSuccess() {
        finish();
    }
}
