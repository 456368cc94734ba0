/*
 * Carries a year, a month and a day, set only through the target factories; with no setters, an
 * entity keeps its values once built.
 */
package com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity;

import java.io.Serializable;

/**
 * A date on the wheels; month counts from 1, and 0 day means the date has no day.
 */
public class DateEntity implements Serializable {
    private int year;
    private int month;
    private int day;

    public static DateEntity target(int year, int month, int day) {
        DateEntity entity = new DateEntity();
        entity.year = year;
        entity.month = month;
        entity.day = day;
        return entity;
    }

    public static DateEntity target(int year, int month) {
        // The two-argument form stores day 0, which the wheel layout reads as no day cap.
        return target(year, month, 0);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
