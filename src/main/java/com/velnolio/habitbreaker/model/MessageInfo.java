/*
 * A mutable bean for one chat message; all seven values are Strings, and each getter returns what
 * its setter last stored, unchecked, so null passes through.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one chat message; fields stay null until set.
 */
public class MessageInfo {
    /**
     * Each field is set on its own: setting reply or highlight changes nothing else, and time is
     * held as text, not as a number.
     */
    String key,sender,receiver,message,time,reply,highlight;

    /**
     * Firebase's getValue(Class) needs this public no-argument constructor to create the object
     * before filling it.
     */
    public MessageInfo() { }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }
}
