/*
 * Holds a user's profile and builds it from a JSON object describing that user. parseFromJson
 * starts from the caller's phone number and then reads each key in its own try block. A missing or
 * mistyped key only prints a stack trace and leaves that one field at its default, while the
 * remaining keys are still read. The class is Serializable with a fixed serialVersionUID.
 */
package com.zenvetia.exam.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息对象
 */
public class User implements Serializable {


    /**
     * An int flag read from hasNicknameLog. It stays 0 when the key is absent.
     */
    private int hasNicknameLog;

    private String PhoneNumber;
    private String passWord;
    /**
     * A boolean here even though the JSON carries a number; parseFromJson does the conversion.
     */
    private boolean isVip;
    private String userID;
    private String userIMID;
    private String address;
    private String nickName;
    private String userName;
    private String sex;
    private String birthday;
    private String avatar;
    private String signature;

    /**
     * A fixed value, so serialized User data stays readable as long as the fields remain
     * compatible. Changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;


    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHasNicknameLog() {
        return hasNicknameLog;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserIMID() {
        return userIMID;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHasNicknameLog(int hasNicknameLog) {
        this.hasNicknameLog = hasNicknameLog;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserIMID(String userIMID) {
        this.userIMID = userIMID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }


    /**
     * dataObj must not be null: the first getString would throw NullPointerException, which the
     * JSONException catches do not handle. passWord and birthday are not read here and stay null.
     */
    public static User parseFromJson(JSONObject dataObj, String phoneNumber) {
        User user = new User();
        // Set first as a fallback that the mobile key below overwrites. With argument A and no
        // mobile key the result keeps A. With mobile B present the result is B.
        user.setPhoneNumber(phoneNumber);
        try {
            // getString throws JSONException for a missing key. The catch prints it and leaves
            // userID null.
            user.setUserID(dataObj.getString("userId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setUserIMID(dataObj.getString("imUserId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setPhoneNumber(dataObj.getString("mobile"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setAddress(dataObj.getString("address"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setNickName(dataObj.getString("nickName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setUserName(dataObj.getString("userName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setSex(dataObj.getString("sex"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON key imageUrl fills the avatar field.
            user.setAvatar(dataObj.getString("imageUrl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            user.setSignature(dataObj.getString("signature"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // getInt throws when the key is missing or not numeric, leaving hasNicknameLog at 0.
            user.setHasNicknameLog(dataObj.getInt("hasNicknameLog"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Only the number 1 marks a VIP. Any other number gives false, and a missing key
            // leaves isVip at false.
            user.setVip(dataObj.getInt("isVip") == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public String toString() {
        // Lists all thirteen instance fields on one line, including those that parseFromJson
        // leaves null.
        return "User{" +
                "PhoneNumber='" + PhoneNumber + '\'' +
                ", passWord='" + passWord + '\'' +
                ", isVip=" + isVip +
                ", userID='" + userID + '\'' +
                ", userIMID='" + userIMID + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", address='" + address + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", avatar='" + avatar + '\'' +
                ", signature='" + signature + '\'' +
                ", hasNicknameLog=" + hasNicknameLog +
                '}';
    }
}
