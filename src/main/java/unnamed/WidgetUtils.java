package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.mibetix.nev.R;

public final class WidgetUtils {
    /**
     * Turned off in Settings wins; then the system setting and, on API 33 and up, the runtime
     * permission. A permission not yet asked for, or one the system still lets the app ask for
     * again, counts as requestable.
     */
    public static NotificationStatus getNotificationStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("nev_prefs", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("notification_enabled", true)) {
            return NotificationStatus.DISABLED;
        }
        if (Build.VERSION.SDK_INT >= 33
                && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            boolean mayAsk = !prefs.getBoolean("notification_permission_requested", false)
                    || (context instanceof Activity
                        && ((Activity) context).shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS"));
            return mayAsk ? NotificationStatus.CAN_REQUEST : NotificationStatus.BLOCKED;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled() ? NotificationStatus.ENABLED : NotificationStatus.BLOCKED;
    }

    /** The nev_widget_prefs key of a widget's opacity. */
    public static String widgetPrefKey(int appWidgetId) {
        return "opacity_" + appWidgetId;
    }

    public static void updateTinyWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        appWidgetManager.updateAppWidget(appWidgetId, NevUtils.buildWidgetViews(context, R.layout.widget_nev_tiny, appWidgetId));
    }

    /**
     * A new empty file in the cache directory, or null when there is no cache directory or the
     * file cannot be made. The caller deletes it when done.
     */
    public static File getCacheFile(Context context) {
        File cacheDir = context.getCacheDir();

        if (cacheDir == null) {
            return null;
        }

        try {
            return File.createTempFile(".font", null, cacheDir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies raw resource id into file, replacing what it held. False when reading or writing
     * fails.
     */
    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splits SVG path data such as "M0,0 C0.2,0 0,1 1,1" into one segment per command letter with
     * the numbers after it. Numbers may be parted by spaces, commas, a sign ("1-2") or a second
     * dot ("0.5.5" is 0.5 and .5). Text before the first command, or a number that does not
     * parse, throws IllegalArgumentException; PathSegment.toPath checks the commands themselves.
     */
    public static PathSegment[] parsePathData(String data) {
        ArrayList<PathSegment> segments = new ArrayList<>();
        String text = data.trim();
        int start = 0;

        try {
            for (int end = 1; end <= text.length(); end++) {
                if (end < text.length() && !isPathCommand(text.charAt(end))) {
                    continue;
                }

                String part = text.substring(start, end).trim();
                if (!isPathCommand(part.charAt(0))) {
                    throw new NumberFormatException("no command before " + part);
                }
                segments.add(new PathSegment(part.charAt(0), parsePathNumbers(part)));
                start = end;
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Error in parsing \"" + data + "\"", e);
        }

        return segments.toArray(new PathSegment[0]);
    }

    /** Any letter but the e of an exponent starts a command. */
    private static boolean isPathCommand(char c) {
        return Character.isLetter(c) && c != 'e' && c != 'E';
    }

    /** The numbers of part, which starts with its command letter. */
    private static float[] parsePathNumbers(String part) {
        float[] numbers = new float[part.length()];
        int count = 0;
        int i = 1;

        while (i < part.length()) {
            char c = part.charAt(i);
            if (c == ',' || Character.isWhitespace(c)) {
                i++;
                continue;
            }

            int j = i + 1;
            boolean dot = c == '.';
            for (; j < part.length(); j++) {
                char d = part.charAt(j);
                char before = part.charAt(j - 1);
                if (d == ',' || Character.isWhitespace(d) || (d == '.' && dot)
                        || ((d == '-' || d == '+') && before != 'e' && before != 'E')) {
                    break;
                }
                dot |= d == '.' || d == 'e' || d == 'E';
            }

            numbers[count++] = Float.parseFloat(part.substring(i, j));
            i = j;
        }

        return Arrays.copyOf(numbers, count);
    }
}
