/*
 * Static helpers for a link-shortening app, together with an abstract font-loading base. Text
 * helpers set TextView line spacing and baseline padding, and they build the measurement
 * parameters that precomputed text layout needs. Notification and widget helpers open the same
 * activities: MainActivity, ClipboardActivity, and an activity that takes typed input. shortenUrl
 * posts a link to a web service and keeps the service's cookies in the WebView CookieManager,
 * while extractUrl and normalizeUrl pull a usable link out of free text. Subclasses supply
 * createFromFamily, createFromFontArray and applyFlag, and createFromFontFile and findClosestFont
 * are shared.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.icu.text.DecimalFormatSymbols;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.InputType;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.webkit.CookieManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.mibetix.nev.ClipboardActivity;
import org.mibetix.nev.MainActivity;
import org.mibetix.nev.NotificationReplyActivity;
import org.mibetix.nev.R;
import org.mibetix.nev.WidgetInputActivity;

public abstract class NevUtils {

    public static Field cacheField;

    public static boolean cacheFieldLoaded;

    public static Class fontClass;

    public static boolean fontClassLoaded;

    public static Field styleField;

    public static boolean styleFieldLoaded;

    public static Field familyField;

    public static boolean familyFieldLoaded;

    /**
     * Value of Trace.TRACE_TAG_APP, read by reflection on the first call of isTraceTagEnabled
     * below API 29 and reused after that.
     */
    public static long traceTagApp;

    /**
     * Cached handle to Trace.isTagEnabled. While it is null the reflective lookup has not
     * succeeded yet, so the next call tries it again.
     */
    public static Method isTagEnabledMethod;

    public NevUtils(int kind) {
        switch (kind) {
            case 11:
                new ConcurrentHashMap<>();
                return;
            default:
                return;
        }
    }

    public NevUtils(NevUtils base) {
        new Rect();
    }

    public NevUtils() {
    }

    /**
     * Sets the distance between baselines to lineHeight pixels by adding the difference from the
     * font's own line height as extra spacing. For example, a font height of 20 and a target of 28
     * add 8 px, and a target of 16 adds -4 px. A negative target throws, and a target equal to the
     * font height leaves the spacing untouched.
     */
    public static void setLineHeight(TextView textView, int lineHeight) {
        int defaultLineHeight;

        if (lineHeight < 0) {
            throw new IllegalArgumentException();
        }

        // getFontMetricsInt(null) returns the font's recommended line spacing in whole pixels,
        // which is the baseline distance before any extra spacing is added.
        defaultLineHeight = textView.getPaint().getFontMetricsInt(null);

        if (lineHeight != defaultLineHeight) {
            // The multiplier of 1 leaves only the additive part, so the result is exact rather
            // than scaled by the font size.
            textView.setLineSpacing(lineHeight - defaultLineHeight, 1);
        }
    }

    /**
     * Makes the distance from the view's top edge to the first baseline firstBaselineToTopHeight
     * pixels. API 28 and up hand this to TextCompat, and older levels adjust only the top padding.
     * A negative target throws.
     */
    public static void setTopFontPadding(TextView textView, int firstBaselineToTopHeight) {
        int ascent;
        Paint.FontMetricsInt fontMetricsInt;

        if (firstBaselineToTopHeight < 0) {
            throw new IllegalArgumentException();
        }

        if (android.os.Build.VERSION.SDK_INT >= 28) {
            TextCompat.applyTopPadding(textView, firstBaselineToTopHeight);
        } else {
            fontMetricsInt = textView.getPaint().getFontMetricsInt();

            // With font padding included, the view measures from the font's top bound rather than
            // its ascent, so that bound is the one the baseline sits below.
            if (textView.getIncludeFontPadding()) {
                ascent = fontMetricsInt.top;
            } else {
                ascent = fontMetricsInt.ascent;
            }

            // ascent is negative because it lies above the baseline, so a target of 30 with an
            // ascent of -22 sets the top padding to 8. A target that is not beyond the ascent
            // would need negative padding, so padding is left alone.
            if (firstBaselineToTopHeight > Math.abs(ascent)) {
                textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + ascent, textView.getPaddingRight(),
                        textView.getPaddingBottom());
            }
        }
    }

    /**
     * Makes the distance from the last baseline to the bottom edge lastBaselineToBottomHeight
     * pixels, mirroring setTopFontPadding. Here descent is positive, so a descent of 5 and a target
     * of 12 give 7 px of bottom padding. A negative target throws, and targets no larger than the
     * descent change nothing.
     */
    public static void setBottomFontPadding(TextView textView, int lastBaselineToBottomHeight) {
        Paint.FontMetricsInt fontMetricsInt;
        int descent;

        if (lastBaselineToBottomHeight < 0) {
            throw new IllegalArgumentException();
        }

        fontMetricsInt = textView.getPaint().getFontMetricsInt();

        // Same choice as the top case: with font padding the bottom bound is used, otherwise the
        // plain descent.
        if (textView.getIncludeFontPadding()) {
            descent = fontMetricsInt.bottom;
        } else {
            descent = fontMetricsInt.descent;
        }

        if (lastBaselineToBottomHeight > Math.abs(descent)) {
            // Only the bottom padding is replaced, not added to, and the other three sides keep
            // their current values.
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(),
                    lastBaselineToBottomHeight - descent);
        }
    }

    /**
     * Lets the window draw behind the system bars. API 35 and API 30 and up go to
     * EdgeToEdgeHelper, and older levels OR the legacy layout flags into the decor view's existing
     * flags so that flags already set survive.
     */
    public static void setEdgeToEdge(Window window) {
        int sdk = android.os.Build.VERSION.SDK_INT;

        if (sdk >= 35) {
            EdgeToEdgeHelper.applyApi35(window);
        } else if (sdk >= 30) {
            EdgeToEdgeHelper.applyApi30(window);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Reads four motion settings from the view's attributes and style into a new MotionAttributes.
     * The indices are positions in MotionStyleable.ATTRIBUTES, so reordering that array changes
     * what is read. Missing values fall back to 1 for easing and duration and to false for the two
     * flags.
     */
    public static MotionAttributes readMotionAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        MotionAttributes attributes = new MotionAttributes();

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, MotionStyleable.ATTRIBUTES, defStyleAttr, defStyleRes);
        attributes.easing = obtainStyledAttributes.getInt(0, 1);
        attributes.duration = obtainStyledAttributes.getInt(10, 1);
        attributes.reverse = obtainStyledAttributes.getBoolean(9, false);
        attributes.keepAlive = obtainStyledAttributes.getBoolean(11, false);

        // The TypedArray is recycled before returning and must not be read after this point.
        obtainStyledAttributes.recycle();
        return attributes;
    }

    /**
     * Posts an ongoing notification with id 1001 that opens MainActivity and carries two actions:
     * paste, which opens ClipboardActivity, and type, which takes inline reply text for
     * NotificationReplyActivity. Posting again with the same id replaces the earlier notification
     * instead of adding a second one.
     */
    public static void showPersistentNotification(Context context) {
        NotificationManager notificationManager;
        int sdk = android.os.Build.VERSION.SDK_INT;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so older levels go straight to building
        // the notification.
        if (sdk >= 26) {
            NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ChannelHelper.setManager(systemService);
            ChannelHelper.init();

            NotificationChannel nevChannel = ChannelHelper.createChannel(context.getString(R.string.notification_channel_name));
            nevChannel.setDescription(context.getString(R.string.notification_channel_description));
            ChannelHelper.configureChannel(nevChannel);
            ChannelHelper.configureAlerts(nevChannel);
            ChannelHelper.configureVibration(nevChannel);
            systemService.createNotificationChannel(nevChannel);
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 0, 1 and 2 keep these three PendingIntents apart. FLAG_UPDATE_CURRENT
        // refreshes an existing matching PendingIntent instead of creating another.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent clickPasteIntent = new Intent(context, ClipboardActivity.class);
        clickPasteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent activity2 = PendingIntent.getActivity(context, 1, clickPasteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationAction paste = new ActionBuilder(R.drawable.ic_paste, context.getString(R.string.widget_action_paste), activity2).build();

        HashSet hash = new HashSet<>();
        Bundle empty = new Bundle();
        ReplyInput remoteInput = new ReplyInput(context.getString(R.string.widget_input_hint), empty, hash);

        Intent clickTypeIntent = new Intent(context, NotificationReplyActivity.class);
        clickTypeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Mutable so the reply text can be filled in by the system
        PendingIntent activity3 = PendingIntent.getActivity(context, 2, clickTypeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        ActionBuilder typeActionBuilder = new ActionBuilder(R.drawable.ic_keyboard, context.getString(R.string.widget_action_type), activity3);
        (typeActionBuilder.remoteInputs = new ArrayList<>()).add(remoteInput);
        typeActionBuilder.allowGeneratedReplies = false;
        NotificationAction type = typeActionBuilder.build();

        // The builder's fields are assigned directly. showWhen and priority are each set twice,
        // and the later values win, so the posted notification hides its timestamp and uses
        // priority 1.
        NotificationBuilder builder = new NotificationBuilder();
        ArrayList actions = new ArrayList<>();
        builder.actions = actions;
        builder.invisibleActions = new ArrayList<>();
        builder.people = new ArrayList<>();
        builder.showWhen = true;
        builder.priority = 0;
        Notification notification = new Notification();
        builder.notification = notification;
        builder.context = context;
        builder.channelId = "nev_persistent_v2";
        // when, audioStreamType, icon and flags are written to the Notification held by the
        // builder rather than to builder fields.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        builder.personList = new ArrayList<>();
        builder.allowSystemGeneratedActions = true;
        notification.icon = R.drawable.ic_notification;
        builder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.app_name));
        builder.contentText = NotificationBuilder.limitLength(context.getString(R.string.shorten_a_url));
        builder.contentIntent = activity;
        int flags = notification.flags;
        builder.showWhen = false;
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away, and
        // FLAG_ONLY_ALERT_ONCE stops sound and vibration when it is posted again. OR-ing keeps any
        // flags that were already set.
        notification.flags = flags | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_ONLY_ALERT_ONCE;
        builder.priority = 1;
        // Actions appear in the order they are added: paste first, then type.
        actions.add(paste);
        actions.add(type);

        // NotificationPlatformBuilder turns the filled-in builder into a framework
        // Notification.Builder, exposed through its builder field, which produces the final
        // Notification.
        NotificationPlatformBuilder platformBuilder = new NotificationPlatformBuilder(builder);
        Notification.Builder nativeBuilder = (Notification.Builder) platformBuilder.builder;
        Notification build = nativeBuilder.build();
        notificationManager.notify(1001, build);
    }

    /**
     * Refreshes one widget instance. On API 31 and up it supplies two layouts keyed by minimum
     * size, so the launcher can switch between the compact and card layouts as the widget is
     * resized. Older levels always get the compact layout.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;

        if (android.os.Build.VERSION.SDK_INT >= 31) {
            // One layout per widget size, picked by the launcher
            SizedView[] sizedViews = new SizedView[2];
            sizedViews[0] = new SizedView(new SizeF(180.0F, 70.0F),
                    buildWidgetViews(context, R.layout.widget_nev, appWidgetId));
            sizedViews[1] = new SizedView(new SizeF(180.0F, 150.0F),
                    buildWidgetViews(context, R.layout.widget_nev_card, appWidgetId));

            // mapCapacity(2) sizes the map for two entries, and LinkedHashMap keeps insertion
            // order, with the smaller size first.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(CollectionUtils.mapCapacity(2));
            for (int k = 0; k < 2; k++) {
                SizedView sizedView = sizedViews[k];
                linkedHashMap.put(sizedView.size, sizedView.views);
            }

            remoteViews = RemoteViewsMerger.merge(linkedHashMap);
        } else {
            remoteViews = buildWidgetViews(context, R.layout.widget_nev, appWidgetId);
        }

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Builds the RemoteViews for one layout, with a background tier chosen from the stored opacity
     * and three click targets.
     */
    public static RemoteViews buildWidgetViews(Context context, int layoutId, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        // Opacity is stored per widget id, and 80 is used when none is stored. Values round up to
        // the next of six tiers: 55 picks the 60 drawable, anything above 90 picks 100, and
        // anything at or below 50 picks 50.
        int opacity = context.getSharedPreferences("nev_widget_prefs", Context.MODE_PRIVATE).getInt("opacity_" + appWidgetId, 80);
        views.setInt(R.id.widget_root, "setBackgroundResource",
                opacity <= 50 ? R.drawable.widget_bg_50
                : opacity <= 60 ? R.drawable.widget_bg_60
                : opacity <= 70 ? R.drawable.widget_bg_70
                : opacity <= 80 ? R.drawable.widget_bg_80
                : opacity <= 90 ? R.drawable.widget_bg_90 : R.drawable.widget_bg_100);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request codes 100 to 102 keep these PendingIntents distinct from the notification's 0 to
        // 2, even though both open MainActivity and ClipboardActivity. appWidgetId is not part of
        // any intent, so every widget instance gets the same three PendingIntents.
        views.setOnClickPendingIntent(R.id.widget_root,
                PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent pasteIntent = new Intent(context, ClipboardActivity.class);
        pasteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.widget_paste_button,
                PendingIntent.getActivity(context, 100, pasteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent typeIntent = new Intent(context, WidgetInputActivity.class);
        typeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.widget_type_button,
                PendingIntent.getActivity(context, 101, typeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    /**
     * The base behaviour always throws, whatever the arguments are.
     */
    public Typeface createFromFontInfoList(Context context, List fonts, int style) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Loads a font by copying the resource resourceId into a cache file. The file is deleted in
     * every case, success included. The method returns null when there is no cache file, the copy
     * fails, or loading throws a RuntimeException.
     */
    public Typeface createFromFontFile(Context context, Resources resources, int resourceId, String path, int style) {
        Typeface createFromFile;

        File cacheFile = WidgetUtils.getCacheFile(context);

        if (cacheFile == null) {
            return null;
        }

        try {
            // A false return means the copy did not complete. The finally block still deletes
            // whatever was written.
            if (!WidgetUtils.copyResourceToFile(cacheFile, resources, resourceId)) {
                return null;
            }

            createFromFile = Typeface.createFromFile(cacheFile.getPath());
        } catch (RuntimeException ex) {
            return null;
        } finally {
            // Runs on every path, after the return value has been chosen, so the cache file is
            // removed whether loading succeeded, failed or threw.
            cacheFile.delete();
        }

        return createFromFile;
    }

    public abstract Typeface createFromFamily(Context context, FontFamily fontFamily, Resources resources, int style);

    public abstract Typeface createFromFontArray(Context context, FontInfo[] fontInfoArray, int style);

    /**
     * Does nothing by default. Subclasses may override it to react when the flag changes.
     */
    public void onFlagChanged(boolean value) {
    }

    public abstract void applyFlag(boolean value);

    /**
     * Posts url as a form field to the shortening service and returns the short URL. It returns
     * null when there is no body, the body is empty, or the shortened_url field is empty. It
     * throws with a sanitized message when the service reports failure or the body is not JSON.
     */
    public static String shortenUrl(Context context, String url) throws Exception {
        // The WebView cookie store holds the service's session, so this request shares cookies
        // with any WebView pages of the same site.
        CookieManager instance = CookieManager.getInstance();
        HttpURLConnection conn = (HttpURLConnection) new URL("https://links.example/programs/url").openConnection();

        try {
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 NevApp/1.0.2");
            conn.setRequestProperty("X-Nev-Source", "api");

            // Cookies are looked up for the endpoint URL and attached only when there is at least
            // one.
            String userCookie = instance.getCookie("https://links.example/programs/url");

            if (userCookie != null && userCookie.length() != 0) {
                conn.setRequestProperty("Cookie", userCookie);
            }

            // setDoOutput must come before getOutputStream. Both timeouts are 10 seconds, so a
            // stalled server makes the call throw instead of hanging.
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            // URL-encoding keeps characters in the link from splitting the form body. For example,
            // a?b=1&c=2 is sent as a%3Fb%3D1%26c%3D2.
            String urlParameters = "url=" + URLEncoder.encode(url, "UTF-8");
            OutputStream outputStream = conn.getOutputStream();

            // Close-then-rethrow works like try-with-resources: a failure while closing is
            // attached as a suppressed exception, so the write error is the one thrown.
            try {
                byte[] bytes = urlParameters.getBytes(CharsetHolder.DEFAULT);
                outputStream.write(bytes);
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        ThrowableUtils.addSuppressed(th, closeError);
                    }
                }
                throw th;
            }
            outputStream.close();

            // getHeaderFields sends the request and reads the response headers, so cookies are
            // stored even for error statuses. The status line arrives under a null key, which the
            // null check below skips.
            Map<String, List<String>> headerFields = conn.getHeaderFields();

            // Keep the session cookies the service hands back
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                String setCookieHeaderFields = entry.getKey();
                List<String> setCookieValues = entry.getValue();

                if (setCookieHeaderFields != null && setCookieHeaderFields.equalsIgnoreCase("Set-Cookie")) {
                    for (String cookieString : setCookieValues) {
                        instance.setCookie("https://links.example/programs/url", cookieString);
                    }
                }
            }

            // flush writes the cookie changes to persistent storage so they are kept for later
            // calls.
            instance.flush();

            int responseCode = conn.getResponseCode();
            InputStream inputStream;

            // A non-2xx body is read from the error stream, so the service's JSON error text still
            // reaches the parser below.
            if (200 <= responseCode && responseCode < 300) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }

            if (inputStream == null) {
                return null;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, CharsetHolder.DEFAULT), 8192);
            String responseBody;

            // Reads the whole body in 8 KB chunks. read returns -1 at the end of the stream, which
            // ends the loop.
            try {
                StringWriter stringWriter = new StringWriter();
                char[] cArr = new char[8192];
                int k = bufferedReader.read(cArr);
                while (k >= 0) {
                    stringWriter.write(cArr, 0, k);
                    k = bufferedReader.read(cArr);
                }

                responseBody = stringWriter.toString();
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable closeError) {
                    ThrowableUtils.addSuppressed(th, closeError);
                }
                throw th;
            }
            bufferedReader.close();

            String trim = StringTrimmer.trim(responseBody).toString();

            if (trim.length() == 0) {
                return null;
            }

            try {
                JSONObject json = new JSONObject(trim);

                // A missing or false result field counts as failure. The service's error text, or
                // the default text, passes through sanitizeMessage before it is thrown.
                if (!json.optBoolean("result", false)) {
                    String exceptionContents = json.optString("error", "Couldn't shorten URL");
                    String sanitizeMessage = sanitizeMessage(exceptionContents);
                    throw new Exception(sanitizeMessage);
                }

                // optString returns an empty string when the field is absent, and that case maps
                // to null.
                String shortened = json.optString("shortened_url");
                return shortened.length() > 0 ? shortened : null;
            } catch (JSONException e2) {
                String sanitizeMessage = sanitizeMessage(trim);
                throw new Exception(sanitizeMessage);
            }
        } finally {
            // disconnect runs on every exit path, including the early null returns and thrown
            // exceptions.
            conn.disconnect();
        }
    }

    /**
     * Returns the trimmed message, or the default text when the trimmed message is empty, longer
     * than 160 characters, or contains '<'. So "  Rate limited " becomes "Rate limited", while a
     * 200-character dump or any markup is replaced.
     */
    public static String sanitizeMessage(String message) {
        String trim = StringTrimmer.trim(message).toString();

        return (trim.length() == 0 || trim.length() > 160 || StringTrimmer.containsChar(trim, '<')) ? "Couldn't shorten URL" : trim;
    }

    /**
     * Starts a trace section. The name is cut to 127 characters because Trace.beginSection rejects
     * longer names.
     */
    public static void beginTrace(String sectionName) {
        if (sectionName.length() > 127) {
            sectionName = sectionName.substring(0, 127);
        }

        Trace.beginSection(sectionName);
    }

    /**
     * Reports whether app-level tracing is on. API 29 and up ask TraceHelper, and older levels
     * call the non-public Trace.isTagEnabled by reflection with the reflected TRACE_TAG_APP value.
     */
    public static boolean isTraceTagEnabled() {
        Exception exception;

        int sdk = android.os.Build.VERSION.SDK_INT;

        if (sdk >= 29) {
            return TraceHelper.isTagEnabled();
        }

        try {
            // The lookup runs only until it succeeds, and after that both static fields are
            // reused. A failed lookup leaves the method null, so every later call retries it.
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{long.class});
            }

            return (Boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            exception = e;

            // An exception thrown inside isTagEnabled itself is unwrapped and rethrown: runtime
            // exceptions as they are, checked ones wrapped in a RuntimeException. Only reflection
            // failures are logged and reported as false.
            if (exception instanceof InvocationTargetException) {
                Throwable cause = exception.getCause();
                if (!(cause instanceof RuntimeException)) {
                    throw new RuntimeException(cause);
                } else {
                    throw (RuntimeException) cause;
                }
            }

            String msg = "Unable to call isTagEnabled via reflection";
            Log.v("Trace", msg, exception);

            return false;
        }
    }

    /**
     * Wraps the selection callback only on API 26 and 27, never twice and never when it is null.
     * Every other level gets the callback back unchanged.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 26 && sdk <= 27 && !(callback instanceof ActionModeWrapper) && callback != null) {
            return new ActionModeWrapper(callback, textView);
        }

        return callback;
    }

    /**
     * Reverses wrapActionModeCallback by returning the inner callback. Anything that is not a
     * wrapper comes back as given.
     */
    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        if (!(callback instanceof ActionModeWrapper) || android.os.Build.VERSION.SDK_INT < 26) {
            return callback;
        }

        return ((ActionModeWrapper) callback).wrapped;
    }

    /**
     * Returns a FontCreator built on base for orientation 0 or 1. Any other value is logged and
     * gives null.
     */
    public static NevUtils createForOrientation(NevUtils base, int orientation) {
        if (orientation != 0) {
            if (orientation == 1) {
                return new FontCreator(base);
            }

            Logger.error("invalid orientation");
            return null;
        }

        return new FontCreator(base);
    }

    /**
     * Bit 0 of style asks for bold (weight 700, otherwise 400) and bit 1 asks for italic. For
     * example, style 3 wants 700 italic: a 600 italic font scores 200 and a 700 upright font
     * scores 1, so the upright font wins. Ties keep the earlier font, and an empty array returns
     * null.
     */
    public static FontInfo findClosestFont(FontInfo[] fonts, int style) {
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;

        // Weight distance counts double, a style mismatch adds one
        for (FontInfo font : fonts) {
            int score = Math.abs(font.weight - weight) * 2 + (font.italic == italic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }

        return best;
    }

    /**
     * Prefers the window's content container. Failing that, it returns the root itself when that
     * root is a ViewGroup other than the view, and otherwise null.
     */
    public static ViewGroup findContentRoot(HostView view) {
        View rootView = view.getRootView();
        ViewGroup content = (ViewGroup) rootView.findViewById(android.R.id.content);

        if (content != null) {
            return content;
        }

        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }

        return null;
    }

    /**
     * Builds the text measurement parameters that precomputed layout needs. API 28 and up read
     * them from the view through TextCompat. Older levels copy the paint and the break and
     * hyphenation settings and work out the direction heuristic themselves.
     */
    public static TextLayoutParams createTextLayoutParams(TextLayoutView textLayoutView) {
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 28) {
            return new TextLayoutParams(TextCompat.getTextMetricsParams(textLayoutView));
        }

        // The paint is copied, so later changes to it do not touch the view's own paint.
        TextPaint paint = new TextPaint(textLayoutView.getPaint());
        TextDirectionHeuristic heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int breakStrategy = textLayoutView.getBreakStrategy();
        int hyphenationFrequency = textLayoutView.getHyphenationFrequency();

        // Password fields are always measured left to right, whatever the view's direction
        // settings are.
        if (textLayoutView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            heuristic = TextDirectionHeuristics.LTR;
        } else {
            boolean rtl = true;

            if (sdk >= 28 && (textLayoutView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                // Phone input follows the direction of the locale's digits
                byte directionality = Character.getDirectionality(
                        TextCompat.getDigitStrings(DecimalFormatSymbols.getInstance(textLayoutView.getTextLocale()))[0]
                                .codePointAt(0));
                heuristic = directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        && directionality != Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ? TextDirectionHeuristics.LTR
                        : TextDirectionHeuristics.RTL;
            } else {
                // For the default direction, a right-to-left layout switches the fallback to
                // first-strong right to left. FIRST_STRONG_LTR keeps the start value.
                if (textLayoutView.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL) {
                    rtl = false;
                }

                switch (textLayoutView.getTextDirection()) {
                    case View.TEXT_DIRECTION_ANY_RTL:
                        heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                        break;
                    case View.TEXT_DIRECTION_LTR:
                        heuristic = TextDirectionHeuristics.LTR;
                        break;
                    case View.TEXT_DIRECTION_RTL:
                        heuristic = TextDirectionHeuristics.RTL;
                        break;
                    case View.TEXT_DIRECTION_LOCALE:
                        heuristic = TextDirectionHeuristics.LOCALE;
                        break;
                    case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                        break;
                    case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        break;
                    // Any other value, including inherit, falls back to first-strong detection,
                    // biased right to left only when the layout direction is RTL.
                    default:
                        if (rtl) {
                            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                        }
                        break;
                }
            }
        }

        return new TextLayoutParams(paint, heuristic, breakStrategy, hyphenationFrequency);
    }

    /**
     * Returns the first http or https link in the text, with trailing punctuation trimmed, and
     * normalized. When there is no such link, the whole trimmed text is treated as a bare address.
     * Empty or blank input gives null.
     */
    public static String extractUrl(String text) {
        String trimmed = StringTrimmer.trim(text).toString();

        if (trimmed.length() == 0) {
            return null;
        }

        // \S+ stops only at whitespace, so punctuation written right after the link is captured
        // and has to be stripped below.
        Pattern compile = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = compile.matcher(trimmed);
        CommitRequest found;

        if (!matcher.find(0)) {
            found = null;
        } else {
            found = new CommitRequest(matcher, trimmed);
        }

        String group = found != null ? ((Matcher) found.matcher).group() : null;

        if (group == null) {
            return normalizeUrl(trimmed);
        }

        // When the match is the entire text, nothing is stripped.
        if (!group.equals(trimmed)) {
            // Drop trailing punctuation that is not part of the URL
            while (group.length() > 0) {
                char charAt = group.charAt(group.length() - 1);

                if (charAt == ')') {
                    int closing = 0;
                    for (int k = 0; k < group.length(); k++) {
                        if (group.charAt(k) == ')') {
                            closing++;
                        }
                    }

                    int opening = 0;
                    for (int k = 0; k < group.length(); k++) {
                        if (group.charAt(k) == '(') {
                            opening++;
                        }
                    }

                    if (closing <= opening) {
                        break;
                    }
                } else if (charAt == ']') {
                    int closing = 0;
                    for (int k = 0; k < group.length(); k++) {
                        if (group.charAt(k) == ']') {
                            closing++;
                        }
                    }

                    int opening = 0;
                    for (int k = 0; k < group.length(); k++) {
                        if (group.charAt(k) == '[') {
                            opening++;
                        }
                    }

                    if (closing <= opening) {
                        break;
                    }
                } else if (charAt != '!' && charAt != '"' && charAt != '\'' && charAt != ',' && charAt != '.'
                        && charAt != '?' && charAt != ':' && charAt != ';') {
                    break;
                }

                group = group.substring(0, group.length() - 1);
            }
        }

        return normalizeUrl(group);
    }

    /**
     * True when the link's host is the service's own domain or one of its subdomains, compared
     * without regard to case. A host that ends in the same letters without a dot before them does
     * not match, and text that cannot be parsed gives false.
     */
    public static boolean isNevHost(String url) {
        try {
            String host = new URL(url).getHost();
            if (host != null) {
                String lowerHost = host.toLowerCase(Locale.ROOT);
                return lowerHost.equals("links.example") || lowerHost.endsWith(".links.example");
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static String normalizeUrl(String url) {
        if (url.length() != 0) {
            for (int k = 0; k < url.length(); k++) {
                char charAt = url.charAt(k);
                if (Character.isWhitespace(charAt) || Character.isSpaceChar(charAt)) {
                    return null;
                }
            }

            String withScheme = url;
            if (!url.regionMatches(true, 0, "http://", 0, 7) && !url.regionMatches(true, 0, "https://", 0, 8)) {
                withScheme = "https://".concat(url);
            }

            // The dot test runs on the prefixed string, but the prefix holds no dot, so it still
            // tests the caller's text.
            if (StringTrimmer.containsChar(withScheme, '.')) {
                return withScheme;
            }
        }
        return null;
    }

    /**
     * Resolves a theme attribute to an interpolator. A string of the form cubic-bezier(a,b,c,d) or
     * path(...) is parsed here, any other string is loaded as an interpolator resource by its id,
     * and an attribute that does not resolve returns fallback. Values that are not strings are
     * logged and give null.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attrResId, TimeInterpolator fallback) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
            return fallback;
        }

        if (typedValue.type != TypedValue.TYPE_STRING) {
            Logger.error("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }

        String valueOf = String.valueOf(typedValue.string);

        if (NevUtils.matchesFunction(valueOf, "cubic-bezier") || NevUtils.matchesFunction(valueOf, "path")) {
            if (NevUtils.matchesFunction(valueOf, "cubic-bezier")) {

                // 13 is the length of "cubic-bezier(", and the trailing ')' is cut off as well, so
                // "cubic-bezier(0.4,0,0.2,1)" yields four parts.
                String substring = valueOf.substring(13, valueOf.length() - 1);
                String[] split = substring.split(",");

                if (split.length != 4) {
                    Logger.warnWithCount("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ", split.length);
                    return null;
                }

                // The four values are x1, y1, x2 and y2 of the curve, and each must lie in 0..1 or
                // parseControlPoint throws.
                return new PathInterpolator(
                    NevUtils.parseControlPoint(split, 0),
                    NevUtils.parseControlPoint(split, 1),
                    NevUtils.parseControlPoint(split, 2),
                    NevUtils.parseControlPoint(split, 3));
            }

            if (!NevUtils.matchesFunction(valueOf, "path")) {

                Logger.error("Invalid motion easing type: " + valueOf);
                return null;
            }

            // 5 is the length of "path(", and what remains is SVG path data.
            String substring2 = valueOf.substring(5, valueOf.length() - 1);
            Path path = new Path();
            PathSegment[] parsePathData = WidgetUtils.parsePathData(substring2);

            // A malformed path is rethrown with the path text in the message.
            try {
                PathSegment.toPath(parsePathData, path);
            } catch (RuntimeException e) {
                throw new RuntimeException("Error in parsing " + substring2, e);
            }

            PathInterpolator interp = new PathInterpolator(path);
            return interp;
        } else {
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
    }

    /**
     * True when value has the form name(...), for example "path(M0,0 L1,1)" with functionName "path".
     */
    public static boolean matchesFunction(String value, String functionName) {
        StringBuilder sb = new StringBuilder();
        sb.append(functionName);
        sb.append('(');
        return value.startsWith(sb.toString()) && value.endsWith(")");
    }

    /**
     * Parses parts[index] as a float and rejects values outside 0..1, so "1.2" throws
     * IllegalArgumentException. A part that is not a number throws NumberFormatException from
     * parseFloat.
     */
    public static float parseControlPoint(String[] parts, int index) {
        float parseFloat = Float.parseFloat(parts[index]);
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            StringBuilder sb = new StringBuilder();
            sb.append("Motion easing control point value must be between 0 and 1; instead got: ");
            sb.append(parseFloat);
            throw new IllegalArgumentException(sb.toString());
        }
        return parseFloat;
    }

    /**
     * Maps an integer mode code to a PorterDuff.Mode. Codes not listed fall back to SRC_IN, the
     * same result as code 5.
     */
    public static PorterDuff.Mode toPorterDuffMode(final int mode) {
        PorterDuff.Mode porterDuff;
        switch (mode) {
            default: {
                porterDuff = PorterDuff.Mode.SRC_IN;
                break;
            }
            case 16: {
                porterDuff = PorterDuff.Mode.ADD;
                break;
            }
            case 5: {
                porterDuff = PorterDuff.Mode.SRC_IN;
                break;
            }
            case 14: {
                porterDuff = PorterDuff.Mode.MULTIPLY;
                break;
            }
            case 15: {
                porterDuff = PorterDuff.Mode.SCREEN;
                break;
            }
            case 9: {
                porterDuff = PorterDuff.Mode.SRC_ATOP;
                break;
            }
            case 3: {
                porterDuff = PorterDuff.Mode.SRC_OVER;
                break;
            }
        }
        return porterDuff;
    }

    /**
     * Checks a permission for this process. It returns 0 when the permission is granted, -1 when
     * the permission is denied or no package can be found, and -2 when the matching app op is not
     * allowed. A permission with no app op is decided by the first check alone.
     */
    public static int checkAppOpPermission(final Context context, final String permission) {
        final int pid = android.os.Process.myPid();
        final int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return -1;
        }

        final String permissionToOp = AppOpsManager.permissionToOp(permission);
        if (permissionToOp == null) {
            return 0;
        }

        // A null package name falls back to the first package that shares this uid. An empty or
        // missing list gives -1.
        if (packageName == null) {
            final String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }

        int callerUid = android.os.Process.myUid();
        String callerPackage = context.getPackageName();
        int checkOp;

        // uid and callerUid are both this process's uid, so this branch is taken whenever
        // packageName came from the context. The other branch runs only when it was filled in from
        // getPackagesForUid.
        if (callerUid == uid && Objects.equals(callerPackage, packageName)) {
            if (Build.VERSION.SDK_INT >= 29) {
                final AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                int fallback = AppOpsManager.MODE_IGNORED;

                // A missing AppOpsManager yields MODE_IGNORED, which ends as -2.
                if (appOpsManager == null) {
                    checkOp = AppOpsManager.MODE_IGNORED;
                } else {
                    checkOp = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                }

                // On API 29 and up the op must also be allowed for this uid under the context's
                // op package name, so both checks have to pass.
                if (checkOp == AppOpsManager.MODE_ALLOWED) {
                    String opPackage = context.getOpPackageName();
                    checkOp = appOpsManager != null ? appOpsManager.checkOpNoThrow(permissionToOp, uid, opPackage) : fallback;
                }
            } else {
                // Below API 29 the op goes through noteProxyOpNoThrow, which records the access as
                // well as checking it.
                checkOp = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
        } else {
            checkOp = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        }

        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT and MODE_IGNORED, returns -2.
        if (checkOp != AppOpsManager.MODE_ALLOWED) {
            return -2;
        }

        return 0;
    }

}
