/*
 * Wraps one UserEntity under data; it is null until filled.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 登录及用户信息的返回
 */
public class UserData extends BaseEntity {

    private UserEntity data;

    public UserEntity getData() {
        return data;
    }
}
