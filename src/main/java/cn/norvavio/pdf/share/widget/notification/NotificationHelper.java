/*
 * Keeps one builder of notification settings per notification id and posts notifications through
 * the system NotificationManager. getBuilder returns the stored builder for an id, or creates and
 * stores one. Callers set its fields and then call postNotification. The first post creates a
 * NotificationCompat.Builder (plus a channel on Android O and later), sends it and caches it, so
 * later posts for the id reuse it and update the same notification.
 */
package cn.norvavio.pdf.share.widget.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;

import cn.norvavio.pdf.share.BaseApplication;

import java.util.HashMap;

public class NotificationHelper {
    /**
     * Entries are only ever added here, so once an id has a builder, hasNotification stays true
     * for it.
     */
    private SparseArray<NotificationBuilder> builders = new SparseArray<>();
    /**
     * Keyed by identity, because NotificationBuilder does not override equals or hashCode.
     */
    private HashMap<NotificationBuilder, NotificationCompat.Builder> compatBuilders = new HashMap<>();
    /**
     * Fetched once at construction from the application instance, which must therefore exist
     * before getInstance is first called.
     */
    private NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Inner class tied to this helper; its fields are read only when a notification is sent, so
     * changes take effect on the next post.
     */
    public class NotificationBuilder {
        private int smallIcon;
        private String title;
        private String text;
        private boolean ongoing;
        private boolean onlyAlertOnce;
        private int notificationId;
        /**
         * Starts with FLAG_AUTO_CANCEL set, so a tapped notification is dismissed unless
         * setAutoCancel(false) clears the bit.
         */
        private int flags = Notification.FLAG_AUTO_CANCEL;
        private boolean progressShown;
        private int progress;
        private int max;
        private PendingIntent contentIntent;
        private String group;

        public NotificationBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public NotificationBuilder setSmallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        public NotificationBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            this.onlyAlertOnce = onlyAlertOnce;
            return this;
        }

        public NotificationBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationBuilder setOngoing(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        /**
         * When progressShown is false the bar is hidden, whatever progress and max hold.
         */
        public NotificationBuilder setProgress(boolean progressShown, int progress, int max) {
            this.progressShown = progressShown;
            this.progress = progress;
            this.max = max;
            return this;
        }

        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            // Sets or clears only the auto-cancel bit, leaving any other bits in flags unchanged.
            if (autoCancel) {
                flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                flags &= ~Notification.FLAG_AUTO_CANCEL;
            }
            return this;
        }
    }

    public static NotificationHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Repeated calls with the same id return the same builder, so settings from earlier calls
     * remain unless they are overwritten.
     */
    public NotificationBuilder getBuilder(int notificationId) {
        NotificationBuilder builder = this.builders.get(notificationId);
        if (builder != null) {
            return builder;
        }
        builder = new NotificationBuilder();
        builder.notificationId = notificationId;
        this.builders.put(notificationId, builder);
        return builder;
    }

    /**
     * Unknown ids are ignored; a known id gets its notification created on the first post and
     * updated in place on later posts.
     */
    public void postNotification(int notificationId) {
        NotificationBuilder builder = this.builders.get(notificationId);
        if (builder != null) {
            NotificationCompat.Builder compatBuilder = this.compatBuilders.get(builder);
            if (compatBuilder != null) {
                sendNotification(compatBuilder, builder);
            } else {
                createNotification(builder);
            }
        }
    }

    private NotificationHelper() {
    }

    /**
     * Because this is public, calling it directly always makes a new compat builder and replaces
     * the one cached for this builder.
     */
    public void createNotification(NotificationBuilder builder) {
        NotificationCompat.Builder compatBuilder;
        BaseApplication app = BaseApplication.getInstance();
        // Before Android O no channel is needed; from O on, the compat builder is created with the
        // id of the channel registered just above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            compatBuilder = new NotificationCompat.Builder(app);
        } else {
            NotificationChannel channel = new NotificationChannel("WPS PDF", "WPS PDF", 2);

            // Registering a channel id that already exists does not add a second channel, so this
            // can run on every creation.
            this.manager.createNotificationChannel(channel);
            compatBuilder = new NotificationCompat.Builder(app, "WPS PDF");
        }
        sendNotification(compatBuilder, builder);
        // The cache entry is written after the first send, so postNotification reuses it from the
        // second post on.
        this.compatBuilders.put(builder, compatBuilder);
    }

    private void sendNotification(NotificationCompat.Builder compatBuilder, NotificationBuilder builder) {
        compatBuilder.setSmallIcon(builder.smallIcon);
        compatBuilder.setOngoing(builder.ongoing);
        compatBuilder.setOnlyAlertOnce(builder.onlyAlertOnce);
        // The timestamp is reset on every send, so each update shows the time of the latest post.
        compatBuilder.setWhen(System.currentTimeMillis());
        compatBuilder.setShowWhen(true);
        compatBuilder.setContentTitle((CharSequence) builder.title);
        compatBuilder.setContentText((CharSequence) builder.text);
        // With max and progress both at 0 the bar is indeterminate.
        if (builder.progressShown) {
            boolean indeterminate;
            int max = builder.max;
            if (max == 0 && builder.progress == 0) {
                indeterminate = true;
            } else {
                indeterminate = false;
            }
            // For example, max 100 with progress 0 gives a determinate empty bar, and max 0 with
            // progress 5 is also determinate.
            compatBuilder.setProgress(max, builder.progress, indeterminate);
        } else {
            // Clearing the bar here matters when a reused compat builder showed progress on an
            // earlier send.
            compatBuilder.setProgress(0, 0, false);
        }
        // contentIntent and group are applied only when non-null, so a reused compat builder keeps
        // the values from an earlier send.
        if (builder.contentIntent != null) {
            compatBuilder.setContentIntent(builder.contentIntent);
        }
        if (builder.group != null) {
            // Marks this notification as a member of the group, not as its summary.
            compatBuilder.setGroupSummary(false);
            compatBuilder.setGroup(builder.group);
        }
        Notification notification = compatBuilder.build();
        // Adds builder.flags, which defaults to FLAG_AUTO_CANCEL, to the flags set during the
        // build.
        notification.flags |= builder.flags;
        // Posting under an id that is already shown replaces that notification.
        this.manager.notify(builder.notificationId, notification);
    }

    /**
     * True once getBuilder has been called for the id, whether or not anything was posted.
     */
    public boolean hasNotification(int notificationId) {
        return this.builders.get(notificationId) != null;
    }

    /**
     * The holder class loads on the first getInstance call, and class initialization creates the
     * single instance exactly once.
     */
    private static class InstanceHolder {
        private static NotificationHelper instance = new NotificationHelper();
    }
}
