/*
 * A mutable bean for one user's ranking entry; each setter stores its argument as given and each
 * getter returns it, with no validation.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one user's ranking entry; String fields stay null and spendTime stays 0 until set.
 */
public class RankInfo {
    /**
     * The fields match FailedInfo's except that status takes the place of reason; spendTime is a
     * long held apart from the text times, and nothing here computes it from them.
     */
    String key,habitName,startTime,endTime,status;
    long spendTime;

    /**
     * Firebase's getValue(Class) creates objects through this public no-argument constructor
     * before calling the setters.
     */
    public RankInfo() { }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }
}
