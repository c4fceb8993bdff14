/*
 * The constructor does all the work in one pass. It picks the Notification.Builder constructor by
 * API level and copies the template notification's when, icon and flags. It then copies the texts,
 * intent, priority and people, and turns each action into a platform action through
 * toPlatformAction, whose reply inputs go through toPlatformInput. Calls that need a newer API
 * level than the running one are skipped. The finished builder is kept in a final field.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Copies a NotificationBuilder onto the platform Notification.Builder, which the caller builds and
 * posts.
 */
public final class NotificationPlatformBuilder {
    public final Notification.Builder builder;

    public NotificationPlatformBuilder(NotificationBuilder source) {
        Context context = source.context;
        Notification notification = source.notification;
        // The channel belongs to the builder from API 26; older levels have no channels.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, source.channelId)
                : new Notification.Builder(context);
        // Each flag is tested bit by bit. For example, flags holding FLAG_ONGOING_EVENT and
        // FLAG_AUTO_CANCEL but not FLAG_ONLY_ALERT_ONCE give setOngoing(true),
        // setOnlyAlertOnce(false) and setAutoCancel(true).
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setContentTitle(source.contentTitle)
                .setContentText(source.contentText)
                .setContentIntent(source.contentIntent)
                .setPriority(source.priority)
                .setShowWhen(source.showWhen);
        // Actions are added in list order.
        for (NotificationAction action : source.actions) {
            builder.addAction(toPlatformAction(context, action));
        }
        // People given as strings are added at every API level.
        for (String person : source.people) {
            builder.addPerson(person);
        }
        // addPerson(Person) exists only from API 28, so on older levels personList is not read at
        // all.
        if (Build.VERSION.SDK_INT >= 28) {
            for (Person person : source.personList) {
                builder.addPerson(person);
            }
        }
        // setAllowSystemGeneratedContextualActions exists only from API 29; on older levels the
        // allowSystemGeneratedActions value is dropped.
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setAllowSystemGeneratedContextualActions(source.allowSystemGeneratedActions);
        }
        this.builder = builder;
    }

    /**
     * Builds one action from its icon resource, title and intent. It attaches each reply input
     * when the array is not null, then copies the generated-replies setting and the extras.
     */
    public static Notification.Action toPlatformAction(Context context, NotificationAction action) {
        Notification.Action.Builder builder = new Notification.Action.Builder(
                Icon.createWithResource(context, action.icon), action.title, action.actionIntent);
        if (action.remoteInputs != null) {
            for (ReplyInput input : action.remoteInputs) {
                builder.addRemoteInput(toPlatformInput(input));
            }
        }
        builder.setAllowGeneratedReplies(action.allowGeneratedReplies);
        builder.addExtras(action.extras);
        return builder.build();
    }

    public static RemoteInput toPlatformInput(ReplyInput input) {
        RemoteInput.Builder builder = new RemoteInput.Builder(input.resultKey)
                .setLabel(input.label)
                .addExtras(input.extras);
        // Each allowed MIME type is switched on one at a time, so an empty list adds none.
        for (String mimeType : input.allowedDataTypes) {
            builder.setAllowDataType(mimeType, true);
        }
        return builder.build();
    }
}
