/*
 * Shows push notifications through the platform's NotificationManagerCompat. show checks that
 * notifications are enabled, picks the content for the price variant, loads the optional image,
 * then builds and posts the notification. Each refusal is logged and reported as false rather than
 * thrown. build formats every visible text with one snapshot of formatArgs. It picks a big-picture
 * layout when a bitmap exists and a big-text layout otherwise. Taps on the body and on the action
 * button use the same tapIntent factory and differ only by PLACE_BODY or PLACE_BUTTON.
 */
package com.ixtenia.push.data.render

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationContent
import com.ixtenia.push.domain.model.PriceDisplayVariant
import com.ixtenia.push.domain.port.NotificationPresenter

import java.time.Instant

/** Отрисовка уведомлений через системный NotificationManager. */
class AndroidNotificationPresenter(
    private val context: Context,
    /** Аргументы для подстановки в тексты; снимок берётся на момент показа. */
    private val formatArgs: () -> List<String>,
    /** Intent тапа; последний аргумент — место нажатия ([PLACE_BODY] или [PLACE_BUTTON]). */
    private val tapIntent: (String, PriceDisplayVariant, String) -> PendingIntent,
    private val icons: NotificationIcons,
) : NotificationPresenter {

    private val manager = NotificationManagerCompat.from(context)

    override fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()

    /**
     * Returns true only once notify has run without a SecurityException; mayDownloadImage is
     * passed straight to ImageLoader.
     */
    override suspend fun show(
        notification: Notification,
        variant: PriceDisplayVariant,
        plannedAt: Instant,
        mayDownloadImage: Boolean,
    ): Boolean {
        if (!manager.areNotificationsEnabled()) {
            Log.w(TAG, "уведомления запрещены в настройках, показ отменён: ${notification.id}")
            return false
        }
        val content = notification.content(variant)
        if (content == null) {
            Log.e(TAG, "у уведомления нет текстов, показ отменён: ${notification.id}")
            return false
        }

        // A missing image does not stop the show; build then falls back to the big-text layout.
        val image = content.imageUrl?.let { ImageLoader.load(context, it, mayDownloadImage) }
        if (content.imageUrl != null && image == null) {
            Log.e(TAG, "картинка задана, но не получена — уведомление уйдёт без неё: ${notification.id}")
        }

        return try {
            val built = build(notification.id, variant, content, image, plannedAt)
            // The id is the tag and its hashCode the numeric id, so posting the same id again
            // replaces the earlier notification.
            manager.notify(notification.id, notification.id.hashCode(), built)
            true
        } catch (e: SecurityException) {
            // Only SecurityException is caught; any other exception from build or notify reaches
            // the caller.
            Log.w(TAG, "система отказала в показе: ${notification.id}", e)
            false
        }
    }

    /**
     * Cancels every notification this app has posted, not only those shown here.
     */
    override fun removeAll() = manager.cancelAll()

    private fun build(
        notificationId: String,
        variant: PriceDisplayVariant,
        content: NotificationContent,
        picture: Bitmap?,
        plannedAt: Instant,
    ): android.app.Notification {
        // Read once per build, so title, body, collapsed title and CTA use the same arguments.
        val args = formatArgs()
        val title = NotificationTextFormatter.format(content.title, args)
        val bodyText = NotificationTextFormatter.format(content.body, args)

        // The collapsed view shows collapsedTitle, while both expanded styles show title.
        val builder = NotificationCompat.Builder(context, content.channelId)
            .setSmallIcon(icons.smallIcon(content))
            .setContentTitle(NotificationTextFormatter.format(content.collapsedTitle, args))
            .setContentText(bodyText)
            .setAutoCancel(true)
            // время планирования, а не время фактического показа
            .setWhen(plannedAt.toEpochMilli())
            .setShowWhen(true)
            .setCategory(NotificationCompat.CATEGORY_PROMO)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(tapIntent(notificationId, variant, PLACE_BODY))

        // цвет акцента, если он задан
        icons.accentColor()?.let { builder.setColor(it) }

        // The bitmap is the large icon when collapsed; bigLargeIcon(null) hides it when expanded,
        // and the summary line carries the body.
        if (picture != null) {
            builder.setLargeIcon(picture).setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(picture)
                    // в раскрытом виде большую иконку не показываем
                    .bigLargeIcon(null as Bitmap?)
                    .setBigContentTitle(title)
                    .setSummaryText(bodyText),
            )
        } else {
            builder.setStyle(
                NotificationCompat.BigTextStyle().bigText(bodyText).setBigContentTitle(title),
            )
        }

        // кнопка-действие, если у пуша есть текст CTA
        content.ctaText?.let { cta ->
            val pending = tapIntent(notificationId, variant, PLACE_BUTTON)
            // Icon 0 gives the action no icon; its intent differs from the body intent only by
            // PLACE_BUTTON.
            builder.addAction(0, NotificationTextFormatter.format(cta, args), pending)
        }

        return builder.build()
    }

    companion object {
        private const val TAG = "PushShow"

        /** Где нажали: тело уведомления. */
        const val PLACE_BODY = "body"

        /** Где нажали: кнопка-действие. */
        const val PLACE_BUTTON = "button"
    }
}
