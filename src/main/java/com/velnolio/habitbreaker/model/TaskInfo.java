/*
 * A mutable bean for one task; each getter returns what its setter last stored, with no checks, so
 * null or empty text passes through.
 */
package com.velnolio.habitbreaker.model;

/**
 * Holds one task; fields stay null until set.
 */
public class TaskInfo {
    /**
     * date is kept apart from startTime and endTime, and all six are text, so nothing here checks
     * that the times fall on that date or in order.
     */
    String key,startTime,endTime,date,taskDes,taskStatus;

    /**
     * Firebase's getValue(Class) needs this public no-argument constructor to create the object.
     */
    public TaskInfo() { }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTaskDes() {
        return taskDes;
    }

    public void setTaskDes(String taskDes) {
        this.taskDes = taskDes;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }
}
