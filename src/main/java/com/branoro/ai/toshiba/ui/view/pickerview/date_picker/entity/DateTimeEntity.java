package com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity;

import java.io.Serializable;

/**
 * A date and a time of day; either may be unset (null).
 */
public class DateTimeEntity implements Serializable {
    private DateEntity date;
    private TimeEntity time;

    public DateEntity getDate() {
        return date;
    }

    public void setDate(DateEntity date) {
        this.date = date;
    }

    public TimeEntity getTime() {
        return time;
    }

    public void setTime(TimeEntity time) {
        this.time = time;
    }
}
