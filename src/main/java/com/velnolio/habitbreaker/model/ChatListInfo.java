/*
 * A mutable bean for one chat-list row: each getter returns whatever its setter last stored, with
 * no checks or conversion, so null or empty values pass straight through.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one chat list entry; fields stay null until set.
 */
public class ChatListInfo {
    /**
     * All seven are Strings, time and seen included; the tests' chat helper stores time as the
     * decimal text of a long and stores no key, so key stays null after a read until set.
     */
    String key,name,lastMessage,lastSender,time,seen,status;

    /**
     * Firebase's getValue(Class) needs this public no-argument constructor to create the object
     * before filling it.
     */
    public ChatListInfo() { }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastSender() {
        return lastSender;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
