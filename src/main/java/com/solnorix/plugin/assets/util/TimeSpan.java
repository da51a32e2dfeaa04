/*
 * Holds a duration split into days, hours, minutes and seconds, which setFromMillis overwrites
 * together.
 */
package com.solnorix.plugin.assets.util;

public class TimeSpan {
    public int days;
    public int hours;
    public int minutes;
    public int seconds;

    /**
     * get time span from millis
     *
     * @param millis，时间差的毫秒数
     */
    public void setFromMillis(long millis) {
        long remaining = millis;
        // Each unit takes the quotient and passes the remainder down: 90061000 ms gives 1, 1, 1,
        // 1. Leftover milliseconds are dropped, and negative input gives non-positive fields.
        days = (int) (remaining / (24 * 60 * 60 * 1000));
        remaining = remaining % (24 * 60 * 60 * 1000);
        hours = (int) (remaining / (60 * 60 * 1000));
        remaining = remaining % (60 * 60 * 1000);
        minutes = (int) (remaining / (60 * 1000));
        remaining = remaining % (60 * 1000);
        seconds = (int) (remaining / 1000);
    }
}
