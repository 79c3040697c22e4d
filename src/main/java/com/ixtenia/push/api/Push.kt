/*
 * Wires the notification library together and runs its work. init reads the shipped catalog,
 * creates its channels, and builds the stores, alarm scheduler, presenter and device ports over
 * one SharedPreferences file. It then keeps the show and recalculate use cases in started. Every
 * public call and every fired alarm goes through work, which launches the use case on a
 * main-thread coroutine scope; before init, work only logs a warning. App launches seen by the
 * activity tracker, and the callback given to ShowNotification, both lead back into recalculate,
 * so the plan is rebuilt after them. A tap opens the offer screen through a PendingIntent made per
 * notification id.
 */
package com.ixtenia.push.api

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.ixtenia.push.data.catalog.CatalogFile
import com.ixtenia.push.data.render.AndroidNotificationPresenter
import com.ixtenia.push.data.render.NotificationIcons
import com.ixtenia.push.data.schedule.AlarmNotificationScheduler
import com.ixtenia.push.data.store.PrefsNotificationDecisionsStore
import com.ixtenia.push.data.store.PrefsShownNotificationsHistoryStore
import com.ixtenia.push.data.system.ActivityAppStateProvider
import com.ixtenia.push.data.system.LogAnalyticsReporter
import com.ixtenia.push.data.system.SystemClock
import com.ixtenia.push.data.system.SystemRegionProvider
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.policy.NotificationSchedulePolicy
import com.ixtenia.push.domain.policy.NotificationShowPolicy
import com.ixtenia.push.domain.usecase.AppChecks
import com.ixtenia.push.domain.usecase.DeviceState
import com.ixtenia.push.domain.usecase.NotificationDelivery
import com.ixtenia.push.domain.usecase.NotificationStorage
import com.ixtenia.push.domain.usecase.RecalculateNotificationSchedule
import com.ixtenia.push.domain.usecase.ShowNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.time.Duration

/**
 * The notification library's entry point. [init] starts it once, from the Application; the work
 * runs on the main thread, one step after another.
 */
object Push {
    private const val TAG = "Push"
    /**
     * The one SharedPreferences file shared by both stores, the alarm scheduler and the app-state
     * tracker. Renaming it makes all of them start from an empty file.
     */
    private const val PREFS = "push"

    /** The offer screen a tap opens, with the extras it reads. */
    private const val OFFER_ACTIVITY = "com.telnotix.mymicrophone.ui.offer.OfferActivity"
    /**
     * Extras the offer screen reads: type is always push here, and push_plan_id carries the
     * notification id.
     */
    private const val EXTRA_TYPE = "type"
    private const val TYPE_PUSH = "push"
    private const val EXTRA_PLAN_ID = "push_plan_id"

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later work still runs;
     * Dispatchers.Main runs every use case call on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Both use cases are published together in one object, so work sees either both or neither.
     */
    private class Started(val show: ShowNotification, val recalculate: RecalculateNotificationSchedule)

    @Volatile
    private var started: Started? = null

    /**
     * Reads the catalog, creates its channels, wires the ports and plans the shows; each launch of
     * the app plans them again. [isSubscribed] is the app's subscription state; [formatArgs] gives
     * the values put into the texts' `{0}`, `{1}`…
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        isSubscribed: () -> Boolean,
        formatArgs: () -> List<String> = { emptyList() },
    ) {
        // Resolves the application context so no Activity is held; the cast requires an
        // Application, which ActivityAppStateProvider needs to register lifecycle callbacks.
        val app = context.applicationContext as Application
        // A missing or malformed catalog throws out of init before started is set, so every later
        // call stays a logged no-op.
        val file = CatalogFile.read(app)
        val manager = NotificationManagerCompat.from(app)
        // Each file entry becomes a high-importance channel; this runs on every init, and the
        // platform accepts creating an existing channel id again.
        file.channels.forEach { (id, name) ->
            manager.createNotificationChannel(
                NotificationChannelCompat.Builder(id, NotificationManagerCompat.IMPORTANCE_HIGH).setName(name).build(),
            )
        }
        val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val storage = NotificationStorage(PrefsNotificationDecisionsStore(prefs), PrefsShownNotificationsHistoryStore(prefs))
        // The tap target ignores the lambda's other two arguments and depends only on the
        // notification id.
        val presenter = AndroidNotificationPresenter(app, formatArgs, { id, _, _ -> offerIntent(app, id) }, NotificationIcons(app, file.accentColor))
        val delivery = NotificationDelivery(AlarmNotificationScheduler(app, prefs), presenter)
        // A launch, meaning the app comes to the foreground with no other activity started,
        // triggers a fresh plan through recalculate.
        val appState = ActivityAppStateProvider(app, prefs, SystemClock) { recalculate() }
        val device = DeviceState(SystemRegionProvider(app), appState, SystemClock)
        val appChecks = AppChecks(isSubscribed)
        val catalog = file.catalog
        started = Started(
            show = ShowNotification(catalog, storage, delivery, device, NotificationShowPolicy(catalog.weeklyLimit), appChecks) { recalculate() },
            recalculate = RecalculateNotificationSchedule(
                catalog, null, storage, delivery, device, LogAnalyticsReporter, NotificationSchedulePolicy(), appChecks,
            ),
        )
        // The first plan is launched, not awaited, so init returns before the planning finishes.
        recalculate()
    }

    /** Shows the notification [notificationId] now, by its show rules. */
    @JvmStatic
    fun debugTrigger(notificationId: String) {
        // Runs trigger with Duration.ZERO on the main scope; the returned value is only written to
        // the debug log.
        work { it.show.trigger(notificationId, Duration.ZERO) }
    }

    /** A change of the subscription: a subscriber's shows are cancelled, otherwise they are planned again. */
    @JvmStatic
    fun onSubscriptionChanged(isSubscribed: Boolean) {
        // Does nothing before init; the use case's result is only logged.
        work { it.recalculate.onSubscriptionChanged(isSubscribed) }
    }

    /** Shows a planned show whose alarm went off. */
    internal fun showPlanned(show: PlannedNotificationShow): Job? = work { it.show(show, true) }

    /**
     * Shared by init, the launch callback and the show callback, so every replan goes through the
     * same path.
     */
    private fun recalculate() {
        work { it.recalculate() }
    }

    /**
     * Launches block with the started use cases and returns its Job, so PushAlarmReceiver can wait
     * for completion. The block's result goes to the debug log, and null is returned when init has
     * not run.
     */
    private fun work(block: suspend (Started) -> Any): Job? {
        val current = started ?: return null.also { Log.w(TAG, "Push.init has not run") }
        return scope.launch { Log.d(TAG, "${block(current)}") }
    }

    private fun offerIntent(context: Context, notificationId: String): PendingIntent {
        // The screen is named by class string, so it is resolved at tap time rather than linked
        // here.
        val intent = Intent()
            .setClassName(context, OFFER_ACTIVITY)
            .putExtra(EXTRA_TYPE, TYPE_PUSH)
            .putExtra(EXTRA_PLAN_ID, notificationId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code is the id's hashCode, so each notification id gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes that intent's extras.
        return PendingIntent.getActivity(
            context, notificationId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }
}
