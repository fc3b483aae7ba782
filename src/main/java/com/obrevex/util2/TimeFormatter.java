/*
 * Formats a count of seconds as MM:SS, or as HH:MM:SS once it reaches an hour.
 */
package com.obrevex.util2;

public class TimeFormatter {

    public static String formatDuration(int totalSeconds) {
        int rawMinutes = totalSeconds / 60;
        int hours = rawMinutes / 60;
        int seconds = totalSeconds % 60;
        int minutes = rawMinutes % 60;
        StringBuilder builder = new StringBuilder();

        // Hours are left out below 3600 seconds: 3725 gives 01:02:05, while 125 gives 02:05.
        if (hours > 0) {
            builder.append(hours > 9 ? "" : "0").append(hours).append(":");
        }

        builder.append(minutes > 9 ? "" : "0").append(minutes)
                .append(":")
                .append(seconds > 9 ? "" : "0").append(seconds);

        return builder.toString();
    }
}
