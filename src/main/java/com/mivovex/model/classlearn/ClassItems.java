/*
 * Read-only model of one class: identifiers, display fields, counts kept as strings, a joined flag
 * and the creating user.
 */
package com.mivovex.model.classlearn;

import java.io.Serializable;

/**
 * 班级信息，在页面之间以 Serializable 传递
 */
public class ClassItems implements Serializable {

    private String id;
    private String name;
    private String logo;
    /**
     * cnum and amount are strings, so callers parse them before any arithmetic.
     */
    private String cnum;
    private String uid;
    private String amount;
    private int joined;//0 未加入
    /**
     * User must be Serializable too, or serializing a ClassItems holding one would throw
     * NotSerializableException.
     */
    private User user;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCnum() {
        return cnum;
    }

    public String getUid() {
        return uid;
    }

    public String getAmount() {
        return amount;
    }

    public int getJoined() {
        return joined;
    }

    public User getUser() {
        return user;
    }

    /**
     * 班级创建者
     */
    public static class User implements Serializable {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
