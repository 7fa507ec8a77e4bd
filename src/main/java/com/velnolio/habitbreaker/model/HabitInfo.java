/*
 * A mutable bean for one running habit whose getters return what the setters stored, unchecked.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one running habit; fields stay null until set.
 */
public class HabitInfo {
    String key,habitName,startTime,status;

    /**
     * Kept public and argument-free so Firebase's getValue(Class) can create it before calling the
     * setters.
     */
    public HabitInfo() { }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
