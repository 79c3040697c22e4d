/*
 * Persists the library's state as JSON strings and string sets in one SharedPreferences. The
 * decisions store keeps enabled ids, price variants and the subscription flag. The history store
 * keeps shown records, per-id first-show and chain-start times, cycle counters, claimed show keys
 * and off-schedule shows. Each write uses apply, which updates the in-memory values at once and
 * the disk later. The history store's mutating methods are synchronized on the instance, so each
 * read-modify-write starts from the previous one.
 */
package com.ixtenia.push.data.store

import android.content.SharedPreferences
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.PlannedNotificationShow
import com.ixtenia.push.domain.model.PriceDisplayVariant
import com.ixtenia.push.domain.model.ShownNotificationsHistory
import com.ixtenia.push.domain.port.NotificationDecisionsStore
import com.ixtenia.push.domain.port.ShownNotificationsHistoryStore
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant

/** Решения и статус подписки в SharedPreferences. */
class PrefsNotificationDecisionsStore(private val prefs: SharedPreferences) : NotificationDecisionsStore {

    /**
     * With nothing saved, the catalog default is returned. Once saved, the stored decisions
     * replace it entirely, so an id is enabled only if it was in the saved set.
     */
    override fun load(default: NotificationDecisions): NotificationDecisions {
        val json = prefs.getString(DECISIONS, null)?.let(::JSONObject) ?: return default
        val variants = json.getJSONObject("variants")
        return NotificationDecisions(
            enabled = json.getJSONArray("enabled").strings().toSet(),
            variants = variants.keys().asSequence().associateWith { PriceDisplayVariant.valueOf(variants.getString(it)) },
        )
    }

    /**
     * Variants are stored by enum name, for example
     * {"enabled":["a"],"variants":{"a":"WITH_PRICE"}}, the shape load reads back.
     */
    override fun save(decisions: NotificationDecisions) {
        val json = JSONObject()
            .put("enabled", JSONArray(decisions.enabled))
            .put("variants", JSONObject(decisions.variants.mapValues { it.value.name }))
        prefs.edit().putString(DECISIONS, json.toString()).apply()
    }

    /**
     * Reads as false until saveSubscribed has been called once.
     */
    override fun isSubscribed(): Boolean = prefs.getBoolean(SUBSCRIBED, false)

    override fun saveSubscribed(isSubscribed: Boolean) {
        prefs.edit().putBoolean(SUBSCRIBED, isSubscribed).apply()
    }

    private companion object {
        const val DECISIONS = "decisions"
        const val SUBSCRIBED = "subscribed"
    }
}

/** История показов в SharedPreferences; изменения идут под одним замком, чтобы [claim] был атомарным. */
class PrefsShownNotificationsHistoryStore(private val prefs: SharedPreferences) : ShownNotificationsHistoryStore {

    /**
     * Each call parses the stored JSON again; missing keys give empty lists and maps.
     */
    override fun history(): ShownNotificationsHistory = ShownNotificationsHistory(
        shows = array(SHOWS).objects().map {
            ShownNotificationsHistory.Shown(it.getString("id"), Instant.ofEpochMilli(it.getLong("at")), it.getBoolean("weekly"))
        },
        firstShownAt = instants(FIRST_SHOWN),
        chainStartedAt = instants(CHAIN_STARTED),
        cycles = map(CYCLES).let { json -> json.keys().asSequence().associateWith { json.getInt(it) } },
    )

    /**
     * Copied because the set returned by getStringSet must not be modified.
     */
    override fun shownKeys(): Set<String> = prefs.getStringSet(SHOWN_KEYS, null)?.toSet() ?: emptySet()

    override fun isShown(key: String): Boolean = key in shownKeys()

    /**
     * Claims a show key once: the first caller gets true, and any later caller gets false. Because
     * apply updates memory at once, a claim right after sees the key before it reaches disk.
     */
    @Synchronized
    override fun claim(key: String): Boolean {
        val keys = shownKeys()
        if (key in keys) return false
        prefs.edit().putStringSet(SHOWN_KEYS, keys + key).apply()
        return true
    }

    @Synchronized
    override fun release(key: String) {
        prefs.edit().putStringSet(SHOWN_KEYS, shownKeys() - key).apply()
    }

    /**
     * Appends a record and sets the first-shown time only when the id has none. For example, shows
     * at 10:00 and then 12:00 keep 10:00 as first.
     */
    @Synchronized
    override fun recordShown(notificationId: String, at: Instant, countsTowardWeekly: Boolean) {
        val shown = JSONObject().put("id", notificationId).put("at", at.toEpochMilli()).put("weekly", countsTowardWeekly)
        val first = map(FIRST_SHOWN)
        if (!first.has(notificationId)) first.put(notificationId, at.toEpochMilli())
        // One editor carries both keys, so they are written together.
        prefs.edit().putString(SHOWS, array(SHOWS).put(shown).toString()).putString(FIRST_SHOWN, first.toString()).apply()
    }

    @Synchronized
    override fun startChain(notificationId: String, at: Instant) {
        // Overwrites any earlier chain start for this id.
        prefs.edit().putString(CHAIN_STARTED, map(CHAIN_STARTED).put(notificationId, at.toEpochMilli()).toString()).apply()
    }

    @Synchronized
    override fun startNewCycle(notificationId: String) {
        // optInt reads a missing id as 0, so the first call stores 1. The id's first-shown time is
        // cleared so the next recorded show starts the new cycle.
        val cycles = map(CYCLES)
        cycles.put(notificationId, cycles.optInt(notificationId) + 1)
        val first = map(FIRST_SHOWN).apply { remove(notificationId) }
        prefs.edit().putString(CYCLES, cycles.toString()).putString(FIRST_SHOWN, first.toString()).apply()
    }

    override fun offScheduleShows(): List<PlannedNotificationShow> = array(OFF_SCHEDULE).objects().map(::showOf)

    @Synchronized
    override fun rememberOffScheduleShow(show: PlannedNotificationShow) {
        // Drops any show with the same key before adding, so remembering a key twice keeps one
        // entry, placed last.
        writeOffSchedule(offScheduleShows().filter { it.key != show.key } + show)
    }

    @Synchronized
    override fun forgetOffScheduleShow(key: String) {
        writeOffSchedule(offScheduleShows().filter { it.key != key })
    }

    private fun writeOffSchedule(shows: List<PlannedNotificationShow>) {
        prefs.edit().putString(OFF_SCHEDULE, JSONArray(shows.map(::jsonOf)).toString()).apply()
    }

    private fun array(name: String) = JSONArray(prefs.getString(name, "[]"))

    /**
     * A missing key reads as "[]" or "{}", an empty array or object, so the !! is never hit by an
     * absent value.
     */
    private fun map(name: String) = JSONObject(prefs.getString(name, "{}")!!)

    private fun instants(name: String): Map<String, Instant> =
        map(name).let { json -> json.keys().asSequence().associateWith { Instant.ofEpochMilli(json.getLong(it)) } }

    private companion object {
        const val SHOWS = "shows"
        const val FIRST_SHOWN = "first_shown_at"
        const val CHAIN_STARTED = "chain_started_at"
        const val CYCLES = "cycles"
        const val SHOWN_KEYS = "shown_keys"
        const val OFF_SCHEDULE = "off_schedule_shows"
    }
}

/**
 * jsonOf and showOf are inverses over id, epoch-millisecond at and key.
 */
private fun jsonOf(show: PlannedNotificationShow): JSONObject =
    JSONObject().put("id", show.notificationId).put("at", show.showAt.toEpochMilli()).put("key", show.key)

private fun showOf(json: JSONObject) =
    PlannedNotificationShow(json.getString("id"), Instant.ofEpochMilli(json.getLong("at")), json.getString("key"))

private fun JSONArray.strings(): List<String> = (0 until length()).map { getString(it) }

private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
