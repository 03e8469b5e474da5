/*
 * Shows one class's details (logo, class number, teacher and member grids) and the actions on it:
 * files, messages, notifications, invites, join requests, and dissolving or leaving the class.
 * Almost every branch depends on whether the class's uid equals the signed-in user's id. The owner
 * gets the join-request count and a dissolve action, while other users get leave instead and have
 * the edit, invite and request views hidden. The presenter answers with setAyylyNum,
 * bindMemberData and delSuccess, and bindMemberData also builds the JSON that the notification
 * screen receives. Results from child screens refresh the request count and can replace
 * classItems, and a recorded change triggers EventManager.updateClass(1) when leaving.
 */
package com.mivovex.android.module.classmag.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.app_manager.EventManager;
import com.mivovex.android.basic_mvp.BasePresenter;
import com.mivovex.android.basic_mvp.BasicActivity;
import com.mivovex.android.databases.business.UserOperation;
import com.mivovex.android.databinding.ActivityClasssBinding;
import com.mivovex.android.dialog.TipDialog;
import com.mivovex.android.module.classmag.adapter.ClassMemberAdaper;
import com.mivovex.android.module.classmag.adapter.ClassTeacherAdaper;
import com.mivovex.android.module.classmag.dialog.DetailMoreDialog;
import com.mivovex.android.module.classmag.presenter.ClassDetailPresenter;
import com.mivovex.android.module.classmag.view.IClassDetaillView;
import com.mivovex.android.module.notification.activity.ClassFileActivity;
import com.mivovex.android.module.notification.activity.ClassMsgActivity;
import com.mivovex.android.module.notification.activity.SendClassNotificationActivity;
import com.mivovex.android.utils.FrescoUtils;
import com.mivovex.model.classlearn.ClassItems;
import com.mivovex.model.classlearn.ClassMemberData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 班级详情页面<br>
 */
public class ClassDetailActivity extends BasicActivity implements IClassDetaillView {

    public static final int  REQUESTCODE_IMAGE = 257;
    public static final int  REQUESTCODE_CHANGENICK = 258;


    private ClassDetailPresenter mPresenter;
    ActivityClasssBinding mBinding;
    private ClassMemberAdaper mMemberAdapter;
    private ClassTeacherAdaper mTeacherAdapter;
    /**
     * Read from the intent; bindData dereferences it, so the "classItem" extra must be present.
     * onActivityResult replaces it when a child screen returns "classInfo".
     */
    private ClassItems classItems;
    /**
     * Both grid lists are handed to their adapters by reference and refilled in place by
     * bindMemberData.
     */
    private List<ClassMemberData.ClassMeber> memberList = new ArrayList<>();
    private List<ClassMemberData.ClassMeber> teacherList = new ArrayList<>();
    /**
     * Stays null until bindMemberData runs, so the all-members entry does nothing before then.
     */
    private ClassMemberData.ClassMemberBean memberData;
    DetailMoreDialog moreDialog;
    String userId;
    /**
     * Holds the JSON array string built in bindMemberData. It is null until then and is passed
     * unchanged to the notification screen.
     */
    String noticJsonArray;
    /**
     * Set to 1 for the class owner. For other users it is taken from their own class type: 0 or 2,
     * with type 3 leaving the previous value.
     */
    int roleType = 0;
    /**
     * Set when a child screen returns a changed class or a "change" extra; onBackPressed reads it.
     */
    boolean isChange = false;

    public static void startMe(Context context,ClassItems classItem){
        Intent intent = new Intent(context,ClassDetailActivity.class);
        intent.putExtra("classItem",classItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root view is then handed to setContent.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this),R.layout.activity_classs,null,false);
        setContent(mBinding.getRoot());
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        classItems = (ClassItems) intent.getSerializableExtra("classItem");
    }

    @Override
    public void initView() {
        moreDialog = new DetailMoreDialog(this);
    }

    @Override
    public void bindData() {
        userId = UserOperation.getInstance().getUserId();

        FrescoUtils.showThumb(classItems.getLogo(),mBinding.imgClassheader);
        mBinding.tvCalssnum.setText("班号：" + classItems.getCnum());

        // Ownership is decided by comparing the class's uid with the current user id. The same
        // test is repeated in later callbacks rather than stored.
        if(classItems.getUid().equals(userId)){
            mPresenter.getAyylyNum(classItems.getId());
            moreDialog.setOperateText("解散班级");
        }else {
            moreDialog.setOperateText("退出班级");
            mPresenter.getMemberData(classItems.getId());

            mBinding.imgModifypic.setVisibility(View.GONE);
            mBinding.tvInvite.setVisibility(View.GONE);
            mBinding.rvApply.setVisibility(View.GONE);
        }
        // Both adapters receive classItems along with their lists.
        mMemberAdapter = new ClassMemberAdaper(this,memberList,R.layout.item_class_detail,classItems);

        mTeacherAdapter = new ClassTeacherAdaper(this,teacherList,R.layout.item_class_detail,classItems);
        mBinding.gvTeacher.setAdapter(mTeacherAdapter);
        mBinding.gvMember.setAdapter(mMemberAdapter);
        mTeacherAdapter.setClassId(classItems.getId());

    }

    @Override
    public void setListener() {
        mBinding.tvFile.setOnClickListener(this);
        mBinding.tvTeachername.setOnClickListener(this);
        mBinding.rvApply.setOnClickListener(this);
        mBinding.tvInvite.setOnClickListener(this);
        mBinding.imgModifypic.setOnClickListener(this);
        mBinding.imgBack.setOnClickListener(this);
        mBinding.tvSend.setOnClickListener(this);
        mBinding.tvMsghistory.setOnClickListener(this);
        mBinding.tvAllmember.setOnClickListener(this);
        mBinding.lyMore.setOnClickListener(this);

        // Whether to dissolve or leave is decided again when the dialog is shown and once more
        // when it is confirmed, each time using the same owner test.
        moreDialog.setOperaClick(new DetailMoreDialog.OperaClick() {
            @Override
            public void onOperate() {
                moreDialog.dismiss();
                String  textTitle;
                String  txtContent;
                if(classItems.getUid().equals(userId)){
                    textTitle = "确定解散班级吗？";
                    txtContent = "解散班级后，班级将被删除，\n所有成员将被退出班级";
                }else {
                    textTitle = "确定退出班级吗？";
                    txtContent = "退出后您将无法再与本班成员联系";
                }
                TipDialog dialog = TipDialog.createTipDialog(ClassDetailActivity.this,textTitle, txtContent);
                dialog.show();
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(classItems.getUid().equals(userId)){
                            mPresenter.delClass(classItems.getId());
                        }else {
                            mPresenter.outClass(classItems.getId());
                        }
                    }
                });
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new ClassDetailPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_file://文件
               // The last argument is true only when roleType is 1, the value set for the owner.
               ClassFileActivity.startMe(this,classItems.getId(),"0",roleType == 1);
                break;
              case R.id.img_modifypic://修改班级昵称图标
                ClassInfoActivity.startMeResult(this,classItems);
                break;
            case R.id.ly_more://更多
                moreDialog.show();
                break;
            case R.id.rv_apply://入班申请
                // ClassApplyActivity reports back through onActivityResult, where its "change"
                // extra sets isChange.
                ClassApplyActivity.startMe(this,classItems.getId());
                break;
            case R.id.tv_invite://邀请成员
                InviteMemberActivity.startMe(this,classItems.getCnum(),classItems.getId(),classItems);
                break;
            case R.id.tv_msghistory://消息
                ClassMsgActivity.startMe(this,classItems.getId());
                break;
            case R.id.tv_allmember://班级成员
                if(memberData!=null){
                    // Passes the full member list from the latest bean, not the shortened
                    // memberList shown in the grid.
                    ClassMemberActivity.startMeForResult(this,memberData.getMembers(),roleType);
                }
                break;
            case R.id.tv_send:
                // noticJsonArray can still be null here if member data has not been bound yet.
                SendClassNotificationActivity.startMe(this,classItems.getName(),noticJsonArray);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void reloadDataIfNetworkError() {

    }

    @Override
    public void setAyylyNum(int num) {
        // The badge appears only for a positive count; zero or less hides it.
        if(num>0){
            mBinding.tvJoinnum.setText(""+num);
            mBinding.tvJoinnum.setVisibility(View.VISIBLE);
        }else {
            mBinding.tvJoinnum.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindMemberData(ClassMemberData.ClassMemberBean classMemberData) {
        memberData = classMemberData;
        memberList.clear();
        teacherList.clear();
        // For a non-owner, the user's own entry is looked up first among the teachers and then
        // among the members, and the first uid match wins.
        if(!classItems.getUid().equals(userId)){

            ClassMemberData.ClassMeber userInfo = null;
            for (ClassMemberData.ClassMeber classMeber: classMemberData.getTeachers()) {
                if(classMeber.getUid().equals(userId)){
                    userInfo =classMeber;
                    break;
                }

            }
            if(userInfo == null){
                for (ClassMemberData.ClassMeber classMeber: classMemberData.getMembers()) {
                    if(classMeber.getUid().equals(userId)){
                        userInfo =classMeber;
                        break;
                    }
                }
            }

            // userInfo stays null if the current user is in neither list, and then no case
            // matches. Type 3 keeps the previous roleType.
            switch (userInfo == null ? -1 : userInfo.getClassType()){
                case 0://普通成员
                    roleType = 0;
                    mBinding.tvTeahcerType.setText("普通成员");
                    mBinding.tvSend.setVisibility(View.GONE);
                    break;
                case 2://任课教师
                    roleType = 2;

                    mBinding.tvTeahcerType.setText("任课教师");

                    break;
                case 3:
                    mBinding.tvTeahcerType.setText("可发消息成员");
                    break;
            }
            // The teacher row, showing the user's own role and nickname, is made visible for
            // non-owners only.
            mBinding.lyTeacher.setVisibility(View.VISIBLE);
            mBinding.tvTeachername.setText(userInfo == null ? "" : userInfo.getNickName());

        }else {
            // The owner gets role 1 without any lookup in the lists.
            roleType = 1;
        }
        mTeacherAdapter.setRoleType(roleType);
        mMemberAdapter.setRoleType(roleType);
        teacherList.clear();
        teacherList.addAll(classMemberData.getTeachers());
        // The owner grids get placeholder entries holding only a nickname: one "add teacher" cell,
        // and at most 3 members followed by an "add member" cell. With 10 members the owner sees 3
        // + 1 cells, while a non-owner, whose loop breaks only when i > 3, sees 4 members.
        if(classItems.getUid().equals(userId)){
            ClassMemberData.ClassMeber  bean = new ClassMemberData.ClassMeber();
            bean.setNickName("添加老师");
            teacherList.add(bean);

            for (int i = 0; i <classMemberData.getMembers().size() ; i++) {
                if(i>=3){
                    break;
                }
                memberList.add(classMemberData.getMembers().get(i));
            }

            ClassMemberData.ClassMeber  mbmer = new ClassMemberData.ClassMeber();
            mbmer.setNickName("添加成员");
            memberList.add(mbmer);
        }else {
            for (int i = 0; i <classMemberData.getMembers().size() ; i++) {
                if(i>3){
                    break;
                }
                memberList.add(classMemberData.getMembers().get(i));
            }

        }
        mMemberAdapter.notifyDataSetChanged();
        mTeacherAdapter.notifyDataSetChanged();

        // Builds [{"cid": id, "uids": "..."}] with member uids first, then teacher uids, joined by
        // commas. For example, members a, b and teacher c give "a,b,c". The trailing comma is
        // removed only when at least one uid was added; empty lists give "".
        JSONArray classArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cid",classItems.getId());
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < classMemberData.getMembers().size(); i++) {
                ids.append(classMemberData.getMembers().get(i).getUid()+",");
            }
            for (int i = 0; i < classMemberData.getTeachers().size(); i++) {
                ids.append(classMemberData.getTeachers().get(i).getUid()+",");
            }
            if(ids.length() > 0){
                ids.deleteCharAt(ids.length()-1);
            }
            jsonObject.put("uids",ids.toString());
            classArray.put(jsonObject);
            noticJsonArray = classArray.toString();

        } catch (JSONException e) {
            // If JSON building fails, noticJsonArray keeps its previous value.
            e.printStackTrace();
        }
    }



    @Override
    public void delSuccess() {
        finish();
        if(classItems.getUid().equals(userId)){
            EventManager.updateClass(1);
        }else {
            EventManager.updateClass(2);
        }


    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == RESULT_OK) {
            mPresenter.getAyylyNum(classItems.getId());
            if(data!= null&&data.hasExtra("classInfo")){
                classItems = (ClassItems) data.getSerializableExtra("classInfo");
                FrescoUtils.showThumb(classItems.getLogo(),mBinding.imgClassheader);
                isChange = true;
            }
            if(data!= null&&data.hasExtra("change")){
                isChange = true;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The activity was started with startActivity, not for a result, so the change is passed
        // on as an event rather than through setResult.
        if(isChange){
            EventManager.updateClass(1);
        }
        finish();
    }
}
