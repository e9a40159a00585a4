/*
 * Posts, replaces and cancels notifications for push events. dispatch builds a full notification
 * per thread through createBuilder and buildContentIntent, attaches a lock-screen public version,
 * then lists the active notifications to post or refresh a grouped inbox summary for the channel.
 * configure posts one generic notification per channel instead of per thread. Slots come from
 * PushPolicy.threadHash, and the tags TAG and SUMMARY_TAG keep thread notifications apart from
 * summaries, which lets storeToken and clear cancel them selectively.
 */
package com.calvara.app.core.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.calvara.app.R
import com.calvara.app.core.permissions.NotificationPermission

/**
 * Posts IRL push notifications: one notification per thread (keyed by
 * [PushPolicy.threadHash]) and, once a channel holds two or more of them, a
 * grouped summary for that channel.
 */
class IrlNotifier(private val context: Context) : PushSubscriptionManager {

    /**
     * Used for posting and cancelling; the platform NotificationManager is fetched separately
     * wherever active notifications must be listed.
     */
    private val manager = NotificationManagerCompat.from(context)

    /**
     * Finds the thread's notification by the same TAG and threadHash slot that dispatch used;
     * other threads and the channel summaries stay.
     */
    override fun storeToken(thread: String) {
        // Cancels only this thread's notification.
        val slot = PushPolicy.threadHash(thread)
        manager.cancel(TAG, slot)
    }

    override fun clear() {
        // Cancels every IRL push notification, summaries included.
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        // Only this app's active notifications are listed, so the filter just separates the thread
        // and summary tags from any other tag.
        nm.activeNotifications
            .filter { it.tag == TAG || it.tag == SUMMARY_TAG }
            .forEach { manager.cancel(it.tag, it.id) }
    }

    /**
     * Posts a generic notification for [kind]'s channel: the channel's generic
     * text as title, and a tap that opens the channel's target.
     */
    override fun configure(kind: PushType, wake: Boolean) {
        // Without notification permission nothing is posted and no builder or channel is created.
        if (!NotificationPermission.isGranted(context)) return
        val title = context.getString(channelTextRes(kind.channel))
        // The slot depends only on the channel name, so each new generic notice for a channel
        // replaces the previous one under the same TAG and id.
        val slot = PushPolicy.threadHash("generic-${kind.channel.name}")
        val target = when (kind.channel) {
            PushChannel.REPLIES, PushChannel.PLANS -> NotificationTarget.Replies
            // PEOPLE is the only channel whose target depends on the kind: CIRCLE_REQUEST opens
            // circle requests, every other PEOPLE kind opens requests.
            PushChannel.PEOPLE ->
                if (kind == PushType.CIRCLE_REQUEST) NotificationTarget.CircleRequests else NotificationTarget.Requests
            PushChannel.ACCOUNT -> NotificationTarget.Account
            PushChannel.CIRCLE_SOS -> NotificationTarget.CircleRequests
            PushChannel.ON_MY_WAY -> NotificationTarget.OnMyWay
            PushChannel.STAFF -> NotificationTarget.Staff
        }
        // Lock-screen copy, built with wake true so it is silent, holding only the title.
        val privVis = createBuilder(kind, true).apply {
            setContentTitle(title)
        }
        val private = createBuilder(kind, wake).apply {
            setContentTitle(title)
            setContentIntent(buildContentIntent(target, slot))
            setPublicVersion(privVis.build())
        }
        // Unlike dispatch, this posts no grouped summary after the generic notice.
        try { manager.notify(TAG, slot, private.build()) } catch (e: SecurityException) { /* permission revoked */ }
    }

    override fun dispatch(kind: PushType, notice: PushNotice, wake: Boolean) {
        if (!NotificationPermission.isGranted(context)) return
        // Notices with the same thread share a slot, so a later notice replaces the earlier one
        // instead of stacking.
        val slot = PushPolicy.threadHash(notice.thread)

        // Lock-screen version: only the public title.
        val public = createBuilder(kind, true).apply {
            setContentTitle(notice.publicTitle)
        }.build()

        val private = createBuilder(kind, wake).apply {
            setContentTitle(notice.title)
            // Without text the notification shows only a title and gets no expanded style.
            notice.text?.let { setContentText(it) }
            notice.text?.let { setStyle(NotificationCompat.BigTextStyle().bigText(it)) }
            // The tap intent uses request code slot, while dial actions use slot*4+index+1, so for
            // slot 3 they get 13, 14 and 15 and do not collide with 3.
            setContentIntent(buildContentIntent(notice.target, slot))
            setPublicVersion(public)
            // One dial action per entry, each with its own request code.
            notice.actions.forEachIndexed { index, action ->
                addAction(
                    0,
                    action.label,
                    PendingIntent.getActivity(
                        context,
                        slot * 4 + index + 1,
                        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", action.dialNumber, null)),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    ),
                )
            }
            // SECRET overrides the PRIVATE visibility set in createBuilder, so not even the public
            // version appears on a secure lock screen.
            if (notice.writtenWords) setVisibility(NotificationCompat.VISIBILITY_SECRET)
        }.build()

        // SecurityException means POST_NOTIFICATIONS was revoked after the check above.
        try { manager.notify(TAG, slot, private) } catch (e: SecurityException) { /* revoked mid-call */ }

        // --- Grouped summary once a channel holds two or more notifications ---
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        // createBuilder sets each notification's group to its channel id, which is what the filter
        // below matches.
        val channelGroup = kind.channel
        // Summaries are posted under SUMMARY_TAG, so they are never counted among the channel's
        // notifications.
        val inChannel = nm.activeNotifications.filter {
            it.tag == TAG && it.notification.group == channelGroup.id
        }
        // Notifications without a title are dropped and do not count toward the two needed for a
        // summary.
        val titles = inChannel.mapNotNull { it.notification.extras.getCharSequence(Notification.EXTRA_TITLE) }
        if (titles.size >= 2) {
            val inbox = NotificationCompat.InboxStyle()
            // Keeps at most the last five titles in list order; with seven titles, the third to
            // the seventh become lines.
            titles.takeLast(5).forEach { inbox.addLine(it) }
            // Lock-screen version of the summary, showing only the channel's generic text.
            val summaryPublic = NotificationCompat.Builder(context, channelGroup.id)
                .setSmallIcon(R.drawable.ic_stat_irl)
                .setContentTitle(context.getString(channelTextRes(channelGroup)))
                .build()
            val summary = NotificationCompat.Builder(context, channelGroup.id)
                .setSmallIcon(R.drawable.ic_stat_irl)
                .setColor(context.getColor(R.color.brand_cherry))
                .setStyle(inbox)
                .setGroup(channelGroup.id)
                .setGroupSummary(true)
                .setSilent(true)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPublicVersion(summaryPublic)
            try {
                // One fixed slot per channel, so each dispatch replaces that channel's summary
                // rather than adding another.
                manager.notify(SUMMARY_TAG, PushPolicy.threadHash("summary-${channelGroup.name}"), summary.build())
            } catch (e: SecurityException) { /* revoked mid-call */ }
        }
    }

    /**
     * Builds the notification for [kind]: its channel and group, icon and accent
     * (emergency for CIRCLE_SOS), priority, category and, for social kinds, a
     * 24-hour timeout.
     */
    fun createBuilder(kind: PushType, wake: Boolean): NotificationCompat.Builder {
        // STAFF_WAITING posts to its own channel, created on demand.
        if (kind == PushType.STAFF_WAITING) {
            // Creating a channel whose id already exists does not reset its importance; only its
            // name and description are updated.
            context.getSystemService(NotificationManager::class.java)?.let { nm ->
                val ch = NotificationChannel(
                    "irl_staff",
                    context.getString(R.string.push_channel_staff_name),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply { description = context.getString(R.string.push_channel_staff_description) }
                nm.createNotificationChannel(ch)
            }
        }
        val sos = kind == PushType.CIRCLE_SOS
        // setSilent receives wake, so wake true posts without sound or vibration.
        return NotificationCompat.Builder(context, kind.channel.id)
            .setSmallIcon(if (sos) R.drawable.ic_stat_sos else R.drawable.ic_stat_irl)
            .setColor(context.getColor(if (sos) R.color.ss_emergency else R.color.brand_cherry))
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setSilent(wake)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setGroup(kind.channel.id)
            .setPriority(if (sos || kind == PushType.OMW_REMINDER) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(
                when {
                    // Order matters: CIRCLE_SOS is an alarm even if it is also social, and
                    // OMW_REMINDER is a reminder before the social check.
                    sos -> NotificationCompat.CATEGORY_ALARM
                    kind == PushType.OMW_REMINDER -> NotificationCompat.CATEGORY_REMINDER
                    // Social kinds also get a timeout of 24*60*60*1000 = 86,400,000 ms, after
                    // which the system removes them.
                    kind.isSocial -> NotificationCompat.CATEGORY_SOCIAL
                    else -> NotificationCompat.CATEGORY_STATUS
                },
            )
            .apply { if (kind.isSocial) setTimeoutAfter(24L * 60L * 60L * 1000L) }
    }

    /** Builds the tap PendingIntent carrying only the [target]'s name and id. */
    fun buildContentIntent(target: NotificationTarget, slot: Int): PendingIntent {
        val intent = Intent(context, NotificationRouterActivity::class.java)
            .putExtra("irl.push.target", target.name)
            .apply { target.id?.let { putExtra("irl.push.id", it) } }
        // With FLAG_UPDATE_CURRENT, a PendingIntent with the same request code is reused and its
        // extras replaced, so each slot's tap target reflects the latest notice.
        return PendingIntent.getActivity(
            context,
            slot,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    companion object {
        const val TAG = "irl_push"
        private const val SUMMARY_TAG = "irl_push_summary"

        // The generic user-visible text for a channel.
        fun channelTextRes(channel: PushChannel): Int = when (channel) {
            // CIRCLE_SOS uses its public text rather than a generic one, and REPLIES and PLANS
            // share one string.
            PushChannel.CIRCLE_SOS -> R.string.push_public_circle_sos
            PushChannel.REPLIES, PushChannel.PLANS -> R.string.push_generic_replies
            PushChannel.PEOPLE -> R.string.push_generic_people
            PushChannel.ON_MY_WAY -> R.string.push_generic_on_my_way
            PushChannel.ACCOUNT -> R.string.push_generic_account
            PushChannel.STAFF -> R.string.push_staff_waiting
        }
    }
}
