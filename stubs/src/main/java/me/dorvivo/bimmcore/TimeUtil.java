// Stand-in for the author's library me.dorvivo.bimmcore: a small working replacement.
package me.dorvivo.bimmcore;

public class TimeUtil {
    public enum TimeFormat {
        SHORT
    }

    public static String getExactTime(TimeFormat format, long seconds) {
        seconds = Math.max(seconds, 0);
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
    }
}
