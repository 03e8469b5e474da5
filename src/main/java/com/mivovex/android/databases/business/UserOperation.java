/*
 * Holds the signed-in user's UserEntity as JSON under the key "user_info" in a lazily created
 * singleton store. The string getters reload the entity and return an empty string when it or the
 * field is missing, while getVip and getUserType return 0 in that case. setUserIcon, setUserPhone,
 * setUserType and setVip read the entity, change one field and write the whole object back. These
 * setters do nothing while no entity is stored, so setUserInfo must run first.
 */
package com.mivovex.android.databases.business;

import android.text.TextUtils;

import com.mivovex.android.databases.base_logic.BasePrefDao;
import com.mivovex.android.network_helper.GsonUtils;
import com.mivovex.model.basic_entity.ErrorEntity;
import com.mivovex.model.user.UserEntity;

/**
 * 用户信息存储
 */
public class UserOperation extends BasePrefDao<UserEntity> {
    private final static String CACHE_NAME = "cache_user_info";
    private static UserOperation instance = null;

    private UserOperation() {
        // Passes 1 as the second base argument, where VersionOperation and HistoryOperation pass
        // the app version code.
        super(CACHE_NAME, 1, UserEntity.class);
    }

    /**
     * The null check and the creation both run inside a lock on the class object, so concurrent
     * first calls build only one instance.
     */
    public static UserOperation getInstance() {
        synchronized (UserOperation.class) {
            if (instance == null) {
                instance = new UserOperation();
            }
        }
        return instance;
    }


    /**
     * A null entity is ignored, which leaves any stored user unchanged.
     */
    public void setUserInfo(UserEntity userBean) {
        if (userBean != null) {
            String key = "user_info";
            String cacheString = GsonUtils.parseToString(userBean);
            setCacheWithKey(key, cacheString);
        }
    }

    /** 获取用户信息 */
    public UserEntity getUserInfo() {
        String key = "user_info";
        return getFromCacheWithKey(key);
    }

    /** 是否登录 */
    public boolean isUserLogin() {
        // A user counts as logged in when getUserId returns non-empty text. Unlike isRealLogin, an
        // id of "0" still passes this check.
        return !TextUtils.isEmpty(getUserId());
    }

    /** 用户 ID 非空且不为 "0" 时视为真实登录 */
    public boolean isRealLogin() {
        // Example: a stored id of "0" passes isUserLogin but fails here. A missing entity or an
        // empty id also fails.
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getId()) && !"0".equals(getFromCacheWithKey("user_info").getId());
    }

    public String getUserPhone() {
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getPhone()) ? getFromCacheWithKey("user_info").getPhone() : "";
    }

    public String getUserToken() {
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getToken()) ? getFromCacheWithKey("user_info").getToken() : "";
    }

    public String getUserId() {
        // Returns "" rather than null when the entity or its id is missing.
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getId()) ? getFromCacheWithKey("user_info").getId() : "";
    }

    public String getInviteCode() {
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getInviteCode()) ? getFromCacheWithKey("user_info").getInviteCode() : "";
    }

    public void setEmail(String email) {
        if (getFromCacheWithKey("user_info") != null) {
            UserEntity userBean = getFromCacheWithKey("user_info");
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }

    /** 获取昵称 */
    public String getUserName() {
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getNickName()) ? getFromCacheWithKey("user_info").getNickName() : "";
    }

    /** 获取头像 */
    public String getUserIcon() {
        return getFromCacheWithKey("user_info") != null && !TextUtils.isEmpty(getFromCacheWithKey("user_info").getHeadImage()) ? getFromCacheWithKey("user_info").getHeadImage() : "";
    }

    /** 设置头像 */
    public void setUserIcon(String url) {
        // The whole entity is reserialized, so its other fields keep their stored values.
        if (getFromCacheWithKey("user_info") != null) {
            UserEntity userBean = getFromCacheWithKey("user_info");
            userBean.setHeadImage(url);
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }
    public void setUserPhone(String phone) {
        if (getFromCacheWithKey("user_info") != null) {
            UserEntity userBean = getFromCacheWithKey("user_info");
            userBean.setPhone(phone);
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }
    public void setUserType(int userType) {
        if (getFromCacheWithKey("user_info") != null) {
            UserEntity userBean = getFromCacheWithKey("user_info");
            userBean.setUtype(userType);
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }
    public void setVip(int vip) {
        if (getFromCacheWithKey("user_info") != null) {
            UserEntity userBean = getFromCacheWithKey("user_info");
            userBean.setVip(vip);
            setCacheWithKey("user_info", GsonUtils.parseToString(userBean));
        }
    }
    /**
     * Without a stored entity both getters report 0, which looks the same as a stored value of 0.
     */
    public int getVip() { return getFromCacheWithKey("user_info") == null ? 0 : getFromCacheWithKey("user_info").getVip(); }
    public int getUserType() { return getFromCacheWithKey("user_info") == null ? 0 : getFromCacheWithKey("user_info").getUtype(); }
    /**
     * Wraps a code and a message in an ErrorEntity, storing the code through String.valueOf.
     */
    private ErrorEntity generateErrorEntity(String errorCode, String jsonString) {
        ErrorEntity entity = new ErrorEntity();
        entity.setResult(String.valueOf(errorCode));
        entity.setMessage(jsonString);
        return entity;
    }


}
