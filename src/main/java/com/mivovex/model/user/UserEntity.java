/*
 * Holds one user's profile: identity and session token, contact and display details, role,
 * membership, points, balances and sharing text. It is Serializable, so the whole record can be
 * stored or passed as one object. Only phone, head image, role and membership have setters, so
 * those can be updated locally after an edit. Every other field is read-only in this class.
 */
package com.mivovex.model.user;

import com.mivovex.model.basic_entity.BaseEntity;

import java.io.Serializable;

/**
 * 用户信息，登录后保存在本地
 */
public class UserEntity extends BaseEntity implements Serializable {

    private String id;
    /**
     * Because the class is Serializable, the token is written out together with the rest of the
     * record.
     */
    private String token;
    private String phone;
    private String nickName;
    private String headImage;
    private int utype;//0 未选择，1 老师，2 家长，3 学生
    private int vip;//1 会员
    private String vipTimeStr;
    /**
     * Points are an int while the money-like fields are strings, so only points can be used
     * directly in arithmetic.
     */
    private int integral;
    /**
     * The balances in amount, payedAmount, couponAmount and collectAmount are strings and are
     * shown as received unless parsed.
     */
    private String amount;
    private String inviteCode;
    private String shareTitle;
    private String shareContent;
    private String payedAmount;
    private String couponAmount;
    private String collectAmount;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVipTimeStr() {
        return vipTimeStr;
    }

    public int getIntegral() {
        return integral;
    }

    public String getAmount() {
        return amount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCollectAmount() {
        return collectAmount;
    }
}
