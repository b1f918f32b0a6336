/*
 * Formats today, yesterday, a seven-day label window, relative "ago" text for server timestamps,
 * and mm:ss durations. Every method builds its own SimpleDateFormat with Locale.CHINA and uses the
 * device clock and default time zone. getRelativeTime calls getYesterday to label timestamps more
 * than a day old.
 */
package com.norretor.gardenbee.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 服务器时间为 "yyyy-MM-dd HH:mm:ss"
 */
public class DateUtils2 {
    private static final String DAY = "yyyy-MM-dd";
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    public static String getYesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(c.getTime());
    }

    public static int getWeekOfYear() {
        // Week numbers follow the default locale's Calendar rules, including which day starts the
        // week.
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Seven dates ("MM.dd"), starting daysBack days before today.
     */
    public static ArrayList<String> getRecentDates(int daysBack) {
        ArrayList<String> dates = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // daysBack 6 gives today minus six days through today; daysBack 0 gives today and the next
        // six days.
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        SimpleDateFormat f = new SimpleDateFormat("MM.dd", Locale.CHINA);
        for (int i = 0; i < 7; i++) {
            dates.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    // 刚刚 / N分钟前 / N小时前 / 昨天 / 日期
    public static String getRelativeTime(String datetime) {
        if (datetime == null) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat(DATETIME, Locale.CHINA).parse(datetime);
        } catch (ParseException e) {
            // Text that does not parse as yyyy-MM-dd HH:mm:ss is returned unchanged.
            return datetime;
        }
        // A timestamp in the future gives a negative count, which falls into "刚刚".
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            // Integer division truncates, so 90 minutes reads as 1小时前.
            return minutes / 60 + "小时前";
        }
        // This check is reached only after 24 hours. A timestamp 25 hours old that still falls on
        // yesterday's date says 昨天; older ones show the plain day.
        if (new SimpleDateFormat(DAY, Locale.CHINA).format(date).equals(getYesterday())) {
            return "昨天";
        }
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    // 毫秒 -> mm:ss
    public static String formatDuration(long millis) {
        // Minutes are not capped at 59: 3,723,000 ms gives 62:03.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
