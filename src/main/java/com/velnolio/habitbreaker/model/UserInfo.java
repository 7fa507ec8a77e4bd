/*
 * Plain holder for one user record: eleven String fields, each read and written only through its
 * own getter and setter, with no checks, defaults or conversion.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one user; fields stay null until set.
 */
public class UserInfo {
    /**
     * All text, including times and flags such as activeTime, onlineStatus and isHide, so any
     * parsing is left to callers; package-private, so classes in this package can also reach them
     * directly.
     */
    String key,userName,userEmail,userMembershipTime,userPhoto,userBio,userDOB,isHide,userGender,onlineStatus,activeTime;

    /**
     * Public and empty so reflection-based mappers can build the object and fill it through the
     * setters.
     */
    public UserInfo() { }

    /**
     * key is kept like any other field; nothing in this class ties it to where the record is
     * stored.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMembershipTime() {
        return userMembershipTime;
    }

    public void setUserMembershipTime(String userMembershipTime) {
        this.userMembershipTime = userMembershipTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserBio() {
        return userBio;
    }

    public void setUserBio(String userBio) {
        this.userBio = userBio;
    }

    public String getUserDOB() {
        return userDOB;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    /**
     * Named getIsHide, so bean-style property lookup sees a property called isHide, matching the
     * field.
     */
    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }
}
