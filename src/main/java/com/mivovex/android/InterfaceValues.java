/*
 * Collects the server endpoints the app calls as string constants, each built by appending a
 * relative path to one shared host taken from BuildConfig. The endpoints are grouped into nested
 * interfaces by feature area: user account, home feed, notices, classes with the discover feed,
 * courses, file folders, common services and shareable web pages. Callers refer to them as, for
 * example, InterfaceValues.UserInterface.LOGIN. Every value derives from GLOBAL_HOST, so pointing
 * the app at another server means changing that single value. Nothing here builds or encodes
 * request parameters; the notes beside each constant record what the server expects.
 */
package com.mivovex.android;

/**
 * 该类定义所有请求接口及相关字符串等
 */
public interface InterfaceValues {

    /**
     * This is a compile-time constant because BuildConfig.GLOBAL_HOST is a static final String set
     * from a literal. Every concatenation below is therefore a constant too, and its value is
     * copied into the classes that read it, so changing the host needs those classes rebuilt. The
     * host ends with a slash and no path below starts with one, so LOGIN comes out as the host
     * followed directly by user/login.do.
     */
    String GLOBAL_HOST = BuildConfig.GLOBAL_HOST;


    /**
     * Account endpoints: login and phone codes, phone rebinding, daily sign-in, profile reads and
     * updates, praise and collection toggles, goods, coupons and points. Praise and collection
     * come in on/off pairs (ARTICLE_PRAISE with ARTICLE_UNPRAISE, COLLECTION_SAVE with
     * COLLECTION_UNSAVE), and ARTICLE_STATE reads the current praise state, so a toggle can decide
     * which of the pair to call.
     */
    interface UserInterface {

        /*----------------------------------login接口-----------------------------------*/

        /**
         * 用户登录接口(POST)
         * <p/>
         * 请求参数:phone，code，openid，unionid，openname，opentype 都为String
         * openxxx参数在第三方微信登录时需要传入
         * opentype:wx（为第三方微信登录时传入）
         */
        String LOGIN = GLOBAL_HOST + "user/login.do";

        /**
         * 发送验证码(POST)
         * 1.获取手机 验证码(登录时) 参数 phone
         * 2.获取修改手机 验证码 参数 phone 与 mid(修改用户ID)
         */
        String SEND_CODE = GLOBAL_HOST + "user/phone_code.do";

        /**
         * 修改绑定手机安全验证码
         * 参数 phone，secode(安全验证码)
         */
        String CODE_SAFE = GLOBAL_HOST + "user/phone_code_safe.do";

        /**
         * 修改绑定手机
         * 参数mid(用户id),phone(修改后的手机号)，code(手机验证码)
         */
        String USER_CHANGEPHONE = GLOBAL_HOST + "user/change_phone.do";

        /**
         * 每日签到(POST)
         * 参数mid(用户id)
         */
        String USER_SIGN = GLOBAL_HOST + "user/sign.do";

        /**
         * 查询用户签到查询(POST)
         * 参数 mid(用户id)
         */
        String USER_SIGNINFO = GLOBAL_HOST + "user/signinfo.do";


        /**
         * 用户反馈
         * 参数:mid，desc-->String,url-->List
         */
        String USER_FEEDBACK = GLOBAL_HOST + "user/feedback.do";

        /*----------------------------------fragment_profile接口-----------------------------------*/
        //获取个人信息接口
        String USER_INFO = GLOBAL_HOST + "user/info.do";
/*
         获取我的课程信息接口
         参数 mid（用户id）
 */
        String MYDATA = GLOBAL_HOST + "user/my_amount.do";

        //获取收藏列表 参数mid
        String COLLECTION_LIST = GLOBAL_HOST + "user/collections.do";

        //更新用户个人信息（修改姓名、邮箱、微信、QQ）
        //参数: mid--->用户id,save_key--->修改字段 nickkname email weixin qq 参数名
        //  save_value--->修改后字段值,id--->如果为更新某条记录id为 1 其他为0
        String UPDATE_USER = GLOBAL_HOST + "user/update.do";

        /**
         * 用户选择角色（teacher / student）
         * 参数 mid 用户id  user_type 角色类型
         */
        String CHOOSE_ROLE = GLOBAL_HOST + "user/change_user_type.do";

        //获取消息列表（系统消息）
        String MESSAGE_SYSTEM = GLOBAL_HOST + "system/messages.do";

        //点赞（post）参数--->mid 内容id
        String ARTICLE_PRAISE = GLOBAL_HOST + "user/content_praise.do";
        //取消点赞（post）参数--->mid 内容id
        String ARTICLE_UNPRAISE = GLOBAL_HOST + "user/content_praise_cancel.do";

        //收藏（post）参数--->mid 内容id
        String COLLECTION_SAVE = GLOBAL_HOST + "user/save_collection.do";
        //取消收藏（post）参数--->mid 内容id
        String COLLECTION_UNSAVE = GLOBAL_HOST + "user/del_collection.do";

        //查询文章点赞状态 参数--->mid 内容id

        String ARTICLE_STATE = GLOBAL_HOST + "user/content_praise_status.do";

        //用户意见反馈
        String USER_SUGGESTION = GLOBAL_HOST + "user/getfeedbacks.do";


        //获取账户商品
        String ACCOUNT_PRODUCTS = GLOBAL_HOST + "goods/account.do";

        //获取vip商品
        String VIP_PRODUCTS = GLOBAL_HOST + "goods/vip.do";


        //发表文章
        String SEDN_ARTICLE = GLOBAL_HOST + "user/sub_link.do";


        //优惠券列表
        //coupon_type 新购：xingou 促销：promotion 升级：promotion 分享：share 续费：xufei 补签：rencheng
        //按照coupon_type（five）
        //参数:mid--->用户id ,discount-->课程优惠券开启（yes ）或关闭（no）
        String VOUCHER_LIST = GLOBAL_HOST + "user/coupons.do";

        //订单课程优惠券
        //参数:1.mid-->用户id ,discount-->课程优惠券开启（yes ）或关闭（no）
        //2.pay_key-->pay_key为参数，course为课程，order(订单)
        String VOUCHER_LIST_SELECT = GLOBAL_HOST + "user/course_coupons.do";

        //积分列表
        String INTEGRAL_RECORDS = GLOBAL_HOST + "user/integral_records.do";

        //积分商品列表参数 mid-用户id
        String INTEGRAL_GOODS = GLOBAL_HOST + "goods/integral_account.do";
        //积分兑换
        String INTEGRAL_EXCHANGE = GLOBAL_HOST + "user/exchange_goods.do";

    }

    /**
     * Home-screen endpoints: grouped course lists, the per-tag "more" list, the banner carousel,
     * articles and article detail, and the tag sets for the home and lesson-preparation tabs. Per
     * its note, HOME_CLASSANDMEMBER_MORE takes tags_id on top of mid and share.
     */
    interface Home {
        /**
         * 请求首页课程和分享
         */
        //首页参数 mid，share---（yes/no）
        String HOME_CLASSANDMEMBER = GLOBAL_HOST + "course/groups.do";
        //首页更多（课程）参数 mid，share（）tags_id
        String HOME_CLASSANDMEMBER_MORE = GLOBAL_HOST + "course/list.do";
        /*请求轮播*/
        String HOME_BANNER = GLOBAL_HOST + "user/loop.do";
        /*文章*/
        String HOME_ARTICLE = GLOBAL_HOST + "user/content.do";

        /*文章详情*/
        String HOME_ARTICLEDETAIL = GLOBAL_HOST + "user/content_detail.do";
        /*首页标签   参数：mid*/
        String HOME_TAB = GLOBAL_HOST + "system/tags.do";
        /*备课标签*/
        String HOME_TAB_PREPARECOURSE = GLOBAL_HOST + "system/course_prepare.do";
    }

    /**
     * Notice endpoints: choosing target classes, loading and saving typed input, sending, and
     * marking as read. CLASS_NOTICE_SEND here and ClassMAg.CLASS_NOTICE_SEND are separate
     * constants with the same path, so editing one leaves the other still pointing at
     * notice/send.do.
     */
    interface Notice {
        /*通知页--通知班级*/

        String NOTICE_CLASS = GLOBAL_HOST + "class/noticeclasses.do";
        /*通知页--输入*/
        String NOTICE_INPUT = GLOBAL_HOST + "notice/inputs.do";
        /*通知页--保存输入*/
        String NOTICE_SAVE = GLOBAL_HOST + "notice/save_inputs.do";
        /*接口--通知类发消息*/
        String CLASS_NOTICE_SEND = GLOBAL_HOST + "notice/send.do";
        /*接口--通知类发消息--已读*/
        String CLASS_NOTICE_READ = GLOBAL_HOST + "notice/read.do";
    }

    /**
     * Class-management endpoints: creating, updating, joining, searching and deleting classes;
     * members, roles and nicknames; SMS teacher invites; and reminders and warnings under the
     * message/ path. For join applications, APPLY_NUM gives the pending count and
     * CLASS_Ayyly_OPERATE handles one application. CLASS_NICKNAME changes your own class nickname,
     * and CLASS_NICKNAME_OTHER adds user_id to change another member's. The discover feed
     * constants also live in this interface, so callers reach them as ClassMAg.DISCOVER_*.
     * DISCOVER_LIKE and DISCOVER_CANCElLIKE sit under user/ rather than dynamic/ like the rest of
     * the feed.
     */
    interface ClassMAg {

        /*班级通知推送*/
        String CLASS_NOTICE_SEND = GLOBAL_HOST + "notice/send.do";

        /*班级个人分享展示*/
        String CLASS_SHAREIMG = GLOBAL_HOST + "class/share_image.do";

        /*班级个人分享消息 参数：phone手机号，mid用户id*/
        String CLASS_SHAREMSG = GLOBAL_HOST + "class/invite_message.do";

        /*班级管理--班级成员*/

        String CLASS_MEMBER = GLOBAL_HOST + "class/members.do";
        /*班级管理--设为管理*/
        String CLASS_CHANGEROLE = GLOBAL_HOST + "class/change_power.do";
        /*班级管理--离开班级*/
        String CLASS_OUT = GLOBAL_HOST + "class/del_classuser.do";
        /*班级管理--搜索成员  参数 ：phone---手机号 */
        String CLASS_MEMBER_TEACHER = GLOBAL_HOST + "class/change_teacher.do";

        /*我的班级*/
        String CLASS_MYCLSSS = GLOBAL_HOST + "class/myclasses.do";

        /*班级--创建成功分享-发送短信邀请老师 参数--phone 手机号集合 字符串 分割 ，输入多个手机号*/
        String CLASS_TEACHER_INVITE = GLOBAL_HOST + "class/add_teacer_by_phone.do";

        /*班级--添加班级*/
        String CLASS_JOIN = GLOBAL_HOST + "class/join.do";

        /*班级-- 创建班级
        参数：name,desc-班级描述，symbol-班级符号*/
        String CLASS_CREATE = GLOBAL_HOST + "class/create.do";

        /*班级--修改班级 参数：
        name,desc-班级描述，symbol-班级符号,id班级id*/
        String CLASS_UPDATE = GLOBAL_HOST + "class/update.do";

        /*班级--修改自己班级在昵称 参数:user_name-用户昵称，class_id--*/
        String CLASS_NICKNAME = GLOBAL_HOST + "class/update_nickname.do";

        /*班级--修改其他人班级在昵称 参数:user_nickname-修改后班级昵称，class_id--班级id,user_id--用户id*/
        String CLASS_NICKNAME_OTHER = GLOBAL_HOST + "class/update_other_nickname.do";

        /*班级--删除班级*/

        String CLASS_DEL = GLOBAL_HOST + "class/del_class.do";


        /*班级--老师从班级成员中生成-- 班级成员老师*/
        String CLASS_TEACHER_MEMBER = GLOBAL_HOST + "class/get_teacher_members.do";

        /*班级--上课提醒消息（发送短信）
        参数：class_id 班级Id user_ids 用户ids*/
        String CLASS_MESSAGE_REMIND = GLOBAL_HOST + "message/remind_join.do";


        /*班级--上课消息发送记录（群课消息）
        参数：account_id 发送账号*/
        String CLASS_MESSAGE_STATISTICS = GLOBAL_HOST + "message/statistics.do";


        /*班级--班级警告消息
        参数：class_id 警告对象id pagesize 页面大小*/
        String CLASS_WARNMSG = GLOBAL_HOST + "message/remind_message.do";

        /*获取班级申请消息
         参数：class_id 警告对象id pagesize 页面大小*/
        String CLASS_APPLY = GLOBAL_HOST + "class/get_all_applys.do";

        /*获取班级申请未处理数量
         参数：class_id 警告对象id pagesize 页面大小*/
        String APPLY_NUM = GLOBAL_HOST + "class/get_apply_num.do";

        /*处理申请*/
        String CLASS_Ayyly_OPERATE = GLOBAL_HOST + "class/handle_apply.do";

        /*搜索加入班级
        参数：phone/symdol*/
        String CLASSMAG_INFO = GLOBAL_HOST + "class/search.do";
        /*已加入班级列表
        参数：mid*/
        String CLASS_JOINED = GLOBAL_HOST + "class/joinedclasses.do";

        //----------发现---------//
        /*发现页面推荐*/
        String DISCOVER_RECOMMEND = GLOBAL_HOST + "dynamic/list.do";
        /*发现页面关注*/
        String DISCOVER_ATTENTION = GLOBAL_HOST + "dynamic/attent.do";
        /*个人页面动态*/
        String DISCOVER_ICON = GLOBAL_HOST + "dynamic/my_list.do";
        /*个人页面头部背景*/
        String DISCOVER_HEADICON = GLOBAL_HOST + "dynamic/top_image.do";
        /*发现页面取消关注*/
        String DISCOVER_CABCELATTENTION = GLOBAL_HOST + "dynamic/cancel_attent.do";
        /*发现页关注人列表*/
        String DISCOVER_ATTENTIONPERSON = GLOBAL_HOST + "dynamic/attention_dynamic_list.do";
        /*发现页发布图文或视频*/
        String DISCOVER_ISSUE = GLOBAL_HOST + "dynamic/save.do";
        /*点赞*/
        String DISCOVER_LIKE = GLOBAL_HOST + "user/res_praise.do";
        /*取消点赞*/
        String DISCOVER_CANCElLIKE = GLOBAL_HOST + "user/res_praise_cancel.do";
        /*发现页评论列表（带分页）*/
        String DISCOVER_COMMENT = GLOBAL_HOST + "dynamic/comment_list.do";
        /*发现页评论发布*/
        String DISCOVER_PUBLISHCOMMENT = GLOBAL_HOST + "dynamic/save_comment.do";
        /*个人页删除动态*/
        String DISCOVER_DELETECOMMENT = GLOBAL_HOST + "dynamic/del.do";
        /*个人页删除动态评论*/
        String DISCOVER_DELETECOMMENTTWO = GLOBAL_HOST + "dynamic/del_comment.do";


    }

    /**
     * Course endpoints: preparation lists and detail, emailing preparation files, studying and
     * purchased lists, detail, comments, and ordering. COURSES_BUY and VIPACCOUNT_BUY create
     * orders under course/. The payment query, COURSES_BUY_RESULT, sits under user/ instead, and
     * PREPARE__SEND sits under system/.
     */
    interface Courses {
        /*课程模块*/

        /*课程备课*/
        String COURSES_PREPARE = GLOBAL_HOST + "course/prepare.do";
        /*课程备课详情*/
        String PREPARE_DETAIL = GLOBAL_HOST + "course/prepare_detail.do";
        /*备课邮件发送*/
        String PREPARE__SEND = GLOBAL_HOST + "system/email_file.do";
        /*课程在学列表*/
        String COURSES_STUDY = GLOBAL_HOST + "course/studys.do";
        /*课程详情*/
        String COURSESDETAIL = GLOBAL_HOST + "course/detail.do";
        /*课程首页更多*/
        String COURSES_HOMELIST = GLOBAL_HOST + "course/more.do";
        /*课程购买*/
        String COURSES_BUY = GLOBAL_HOST + "course/create_course_order.do";
        /*课程查询购买结果*/
        String COURSES_BUY_RESULT = GLOBAL_HOST + "user/pay_query.do";
        /*vip课程购买*/
        String VIPACCOUNT_BUY = GLOBAL_HOST + "course/create_order.do";
        /*已购课程查看*/
        String COURSES_ABUY = GLOBAL_HOST + "course/payed.do";
        /*老师推荐课程 参数 mid*/
        String TEACHERLEARN = GLOBAL_HOST + "course/teacher_recommends.do";

        /*课程评论请求*/
        String COURSES_COMMENT = GLOBAL_HOST + "course/comments_by_score.do";
        /*课程评论发布*/
        String COURSES_COMMENT_PUBLISH = GLOBAL_HOST + "course/save_comment.do";
    }

    /**
     * File endpoints come in two parallel sets: personal files under myfile/ and class files under
     * class/. Each set has list, search, create folder, move, save info, rename and delete, so for
     * example FILE_RENAME_MY and FILE_RENAME differ only in scope; pick the set that matches whose
     * files are shown. FILE_FOLDER, the folder directory, exists only in the personal set.
     */
    interface FileMag {
        /*------我的文件夹--------*/
        /*文件目录*/
        String FILE_FOLDER = GLOBAL_HOST + "myfile/folders.do";


        /*自己文件生成*/
        String FILE_MINELIST = GLOBAL_HOST + "myfile/list.do";

        /*自己文件生成--搜索*/
        String FILE_SEARCH_MY = GLOBAL_HOST + "myfile/search.do";
        /*自己文件-新建文件夹*/
        String FILE_CREATE_MY = GLOBAL_HOST + "myfile/createfolder.do";

        /*自己文件-文件移动*/
        String FILE_MOVE_MY = GLOBAL_HOST + "myfile/move.do";

        /*自己文件-文件信息保存*/
        String FILE_SAVE_MY = GLOBAL_HOST + "myfile/savefileinfo.do";

        /*自己文件-重命名*/
        String FILE_RENAME_MY = GLOBAL_HOST + "myfile/rename.do";

        /*自己文件-删除*/
        String FILE_DELETE_MY = GLOBAL_HOST + "myfile/delete.do";
        /*------班级文件夹--------*/
        /*班级文件列表*/
        String FILE_CLASSLIST = GLOBAL_HOST + "class/files.do";

        /*班级文件--搜索*/
        String FILE_SEARCH_CLASS = GLOBAL_HOST + "class/searchfiles.do";
        /*班级文件-新建文件夹*/
        String FILE_CREATE = GLOBAL_HOST + "class/createfolder.do";

        /*班级文件-文件移动*/
        String FILE_MOVE = GLOBAL_HOST + "class/movefiles.do";

        /*班级文件-文件信息保存*/
        String FILE_SAVE = GLOBAL_HOST + "class/savefileinfo.do";
        /*班级文件-重命名*/
        String FILE_RENAME = GLOBAL_HOST + "class/renamefile.do";

        /*班级文件-删除*/
        String FILE_DELETE = GLOBAL_HOST + "class/deletefiles.do";


    }

    /**
     * Shared endpoints not tied to one screen: splash images, the app version check, an upload
     * call that returns an upload token according to its note, hot searches and search results.
     */
    interface CommonInterface {
        /*系统返回轮播图片*/
        String SPLASH_IMAGE = GLOBAL_HOST + "system/loading.do";

        /*版本更新*/
        String VERSION_UPDATE = GLOBAL_HOST + "user/app_version.do";

        /*七牛返回token接口*/
        String UPLOAD_FILE = GLOBAL_HOST + "file/upload.do";


        /*搜索热门*/
        String SEARCH_HOT = GLOBAL_HOST + "system/search_recommend.do";


        /*搜索结果*/
        String SEARCH_RESULT = GLOBAL_HOST + "system/search_source.do";


    }

    /**
     * Links to web pages for sharing, not API calls. Unlike the other groups, both values end in
     * an open query key, so the caller must append the id.
     */
    interface WapInterace {
        /**
         * Append the course id: INVITE_COURSE + "42" gives the host followed by
         * course/wap_course.do?id=42. Nothing here encodes the id, so an id containing characters
         * such as & or a space would have to be URL-encoded first.
         */
        String INVITE_COURSE = GLOBAL_HOST + "course/wap_course.do?id=";

        /**
         * This follows the same pattern for the invite page: INVITE_WX + id gives the host
         * followed by wap/invite.html?id= and the id. The target is a static .html page, not a .do
         * endpoint.
         */
        String INVITE_WX = GLOBAL_HOST + "wap/invite.html?id=";

    }
}
