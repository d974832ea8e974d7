package com.qualezo.family.tools.support;

import java.util.Calendar;
import java.util.Locale;

public class TimeFormatUtil {

    /**
     * A stay given in seconds, e.g. 3900 gives "1小时5分钟", 300 gives "5分钟", 40 gives "40秒".
     */
    public static String formatStayTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes > 0 ? minutes + "分钟" : seconds + "秒";
    }

    /**
     * Default start of a history query: today at 00:00.
     */
    public static long getDefaultStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Two digits at least: 5 gives "05".
     */
    public static String formatTime(long value) {
        return String.format(Locale.US, "%02d", value);
    }
}
