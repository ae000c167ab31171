package com.example.rajgames.models;

/**
 * Holds one notification message and its time as received. Every field is a String.
 */
public class NotificationModels {
    String  tvDescription,tvTime;

    public String getTvDescription() {
        return tvDescription;
    }

    public void setTvDescription(String tvDescription) {
        this.tvDescription = tvDescription;
    }

    public String getTvTime() {
        return tvTime;
    }

    public void setTvTime(String tvTime) {
        this.tvTime = tvTime;
    }
}
