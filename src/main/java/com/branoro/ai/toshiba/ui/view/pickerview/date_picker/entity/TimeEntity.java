/*
 * Holds an hour and a minute, set only through target. There are no setters, so the values are
 * fixed once built.
 */
package com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity;

import java.io.Serializable;

/**
 * A time of day on the wheels.
 */
public class TimeEntity implements Serializable {
    private int hour;
    private int minute;

    /**
     * Stores both values exactly as given, with no range check.
     */
    public static TimeEntity target(int hour, int minute) {
        TimeEntity entity = new TimeEntity();
        entity.hour = hour;
        entity.minute = minute;
        return entity;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
