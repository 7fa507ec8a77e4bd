/*
 * A mutable bean for one failed attempt; each setter stores its argument as given and each getter
 * hands it back, with no validation.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one failed attempt; String fields stay null and spendTime stays 0 until set.
 */
public class FailedInfo {
    /**
     * The times are Strings while spendTime is a long, and nothing here derives spendTime from
     * startTime and endTime, so each must be set on its own.
     */
    String key,habitName,startTime,endTime,reason;
    long spendTime;

    /**
     * Firebase's getValue(Class) creates objects through this public no-argument constructor
     * before filling them through the setters.
     */
    public FailedInfo() { }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHabitName() {
        return habitName;
    }

    public void setHabitName(String habitName) {
        this.habitName = habitName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }
}
