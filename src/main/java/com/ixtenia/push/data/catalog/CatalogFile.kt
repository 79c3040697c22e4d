/*
 * Turns the bundled JSON catalog into domain objects. read loads assets/push/catalog.json as text,
 * and parse builds the notifications, the default decisions, the limits, the channel map and the
 * optional accent colour. Each notification goes through notificationOf, which hands its schedule,
 * texts, steps and windows to the smaller parsers below. These parsers throw on a missing required
 * key, an unknown enum name or a malformed duration or time, so one bad entry fails the whole
 * catalog.
 */
package com.ixtenia.push.data.catalog

import android.content.Context
import android.graphics.Color
import com.ixtenia.push.domain.model.Notification
import com.ixtenia.push.domain.model.NotificationCatalog
import com.ixtenia.push.domain.model.NotificationContent
import com.ixtenia.push.domain.model.NotificationDecisions
import com.ixtenia.push.domain.model.NotificationSchedule
import com.ixtenia.push.domain.model.PriceDisplayVariant
import com.ixtenia.push.domain.model.ScheduleStep
import com.ixtenia.push.domain.model.ShowTimeWindow
import org.json.JSONArray
import org.json.JSONObject
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId

/**
 * The catalog file the app ships (assets/[PATH]): the notifications, the channels they post to
 * (id → name) and the accent colour. Durations are ISO-8601 ("PT24H"), times "HH:mm", days
 * DayOfWeek names.
 */
class CatalogFile(
    val catalog: NotificationCatalog,
    val channels: Map<String, String>,
    val accentColor: Int?,
) {
    companion object {
        const val PATH = "push/catalog.json"

        /**
         * Reads the whole asset as UTF-8 text, and use closes the stream even when reading fails.
         */
        fun read(context: Context): CatalogFile =
            parse(JSONObject(context.assets.open(PATH).bufferedReader().use { it.readText() }))

        fun parse(json: JSONObject): CatalogFile {
            val items = json.getJSONArray("notifications").objects()
            val notifications = items.map(::notificationOf)
            // Defaults come from the same entries. An entry is enabled unless it has
            // enabled=false, and only entries with a variant key get one; the others fall back to
            // NO_PRICE through NotificationDecisions.variant.
            val defaults = NotificationDecisions(
                enabled = items.filter { it.optBoolean("enabled", true) }.map { it.getString("id") }.toSet(),
                variants = items.filter { it.has("variant") }
                    .associate { it.getString("id") to PriceDisplayVariant.valueOf(it.getString("variant")) },
            )
            // An absent commonRegions becomes an empty set, which Notification.allowedIn treats as
            // open everywhere; dailyLimit and weeklyLimit are required ints.
            val catalog = NotificationCatalog(
                notifications = notifications,
                defaultDecisions = defaults,
                commonRegions = json.optJSONArray("commonRegions")?.strings()?.toSet() ?: emptySet(),
                dailyLimit = json.getInt("dailyLimit"),
                weeklyLimit = json.getInt("weeklyLimit"),
            )
            // Each key is a channel id and its value the visible name; for example,
            // {"offers":"Offers"} gives offers → Offers.
            val channels = json.getJSONObject("channels").let { c -> c.keys().asSequence().associateWith { c.getString(it) } }
            // An absent or empty accentColor gives null; any other string goes to
            // Color.parseColor, which throws on a colour it cannot read.
            return CatalogFile(catalog, channels, json.optString("accentColor").takeIf { it.isNotEmpty() }?.let(Color::parseColor))
        }

        /**
         * Contents keys must be PriceDisplayVariant names such as WITH_PRICE. An absent regions
         * gives null, meaning the catalog's common list; oncePerDay defaults to false, and an
         * absent maxShows means no limit.
         */
        private fun notificationOf(json: JSONObject) = Notification(
            id = json.getString("id"),
            schedule = scheduleOf(json.getJSONObject("schedule")),
            contents = json.getJSONObject("contents").let { c ->
                c.keys().asSequence().associate { PriceDisplayVariant.valueOf(it) to contentOf(c.getJSONObject(it)) }
            },
            regions = json.optJSONArray("regions")?.strings()?.toSet(),
            oncePerDay = json.optBoolean("oncePerDay"),
            maxShows = if (json.has("maxShows")) json.getInt("maxShows") else null,
        )

        /**
         * channelId, title, collapsedTitle and body are required; the other three texts are null
         * when absent or JSON null.
         */
        private fun contentOf(json: JSONObject) = NotificationContent(
            channelId = json.getString("channelId"),
            title = json.getString("title"),
            collapsedTitle = json.getString("collapsedTitle"),
            body = json.getString("body"),
            ctaText = json.optStringOrNull("ctaText"),
            imageUrl = json.optStringOrNull("imageUrl"),
            smallIcon = json.optStringOrNull("smallIcon"),
        )

        /**
         * Chooses the schedule class by type. Weekday defaults atMinute to 0 and repeats unless
         * repeat=false, and absent Series lists become empty. An unknown type throws.
         */
        private fun scheduleOf(json: JSONObject): NotificationSchedule = when (val type = json.getString("type")) {
            "triggered" -> NotificationSchedule.TriggeredOnly
            "deferAfterLastLaunch" -> NotificationSchedule.DeferAfterLastLaunch(json.getLong("deferHours"))
            "weekday" -> NotificationSchedule.Weekday(
                days = daysOf(json.getJSONArray("days")),
                atHour = json.getInt("atHour"),
                atMinute = json.optInt("atMinute"),
                repeat = json.optBoolean("repeat", true),
                zone = json.optStringOrNull("zone")?.let(ZoneId::of),
            )
            "series" -> NotificationSchedule.Series(
                firstAfter = json.optStringOrNull("firstAfter")?.let(Duration::parse),
                onDays = json.optJSONArray("onDays")?.let { a -> (0 until a.length()).map(a::getInt) } ?: emptyList(),
                time = json.optJSONObject("time")?.let(::windowOf),
                repeat = json.optJSONArray("repeat")?.let(::daysOf) ?: emptySet(),
            )
            "steps" -> NotificationSchedule.Steps(
                steps = json.getJSONArray("steps").objects().map(::stepOf),
                restart = json.optBoolean("restart"),
            )
            else -> throw IllegalArgumentException("unknown schedule type: $type")
        }

        /**
         * A step is After if it has after, else Offset if it has offset, else Weekly, which then
         * requires a weekly array; a step with both after and offset is read as After.
         */
        private fun stepOf(json: JSONObject): ScheduleStep = when {
            json.has("after") -> ScheduleStep.After(Duration.parse(json.getString("after")))
            json.has("offset") -> ScheduleStep.Offset(Duration.parse(json.getString("offset")), json.optJSONObject("window")?.let(::windowOf))
            else -> ScheduleStep.Weekly(
                days = daysOf(json.getJSONArray("weekly")),
                window = json.optJSONObject("window")?.let(::windowOf),
                repeat = json.optBoolean("repeat", true),
            )
        }

        /**
         * from and to are ISO local times such as "09:00" and are not checked for order here;
         * momentAt later returns null when to is before from.
         */
        private fun windowOf(json: JSONObject) = ShowTimeWindow(LocalTime.parse(json.getString("from")), LocalTime.parse(json.getString("to")))

        /**
         * Names must match DayOfWeek exactly, as in MONDAY; repeated days collapse in the set.
         */
        private fun daysOf(array: JSONArray): Set<DayOfWeek> = array.strings().map(DayOfWeek::valueOf).toSet()

        /**
         * isNull is true both for a missing key and for JSON null, so both give null.
         */
        private fun JSONObject.optStringOrNull(name: String): String? = if (isNull(name)) null else getString(name)

        private fun JSONArray.strings(): List<String> = (0 until length()).map(::getString)

        /**
         * Throws if any element is not a JSON object.
         */
        private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map(::getJSONObject)
    }
}
