package com.ixtenia.push.api.cheat

import java.time.Duration

/**
 * Тайная комбинация нажатий на кнопки громкости.
 *
 * [keys] — цепочка нажатий, начиная с первого. Между соседними нажатиями не больше
 * [maxGap] (пауза длиннее — счёт начинается сначала). [planId] — необязательный
 * идентификатор плана. [onTriggered] — необязательный колбэк.
 */
public data class CheatCode(
    val keys: List<VolumeKey> = DEFAULT_KEYS,
    val maxGap: Duration = DEFAULT_MAX_GAP,
    val planId: String? = null,
    val onTriggered: ((code: String) -> Unit)? = null,
) {
    /**
     * Returns the first problem found, or null when the code is usable.
     */
    internal fun problemOrNull(): String? = when {
        keys.size < MIN_LENGTH ->
            "комбинация короче $MIN_LENGTH нажатий: ${keys.symbols()}"

        // The gap must be positive, because the detector restarts the count whenever presses are
        // further apart than maxGap.
        maxGap.isZero || maxGap.isNegative ->
            "промежуток между нажатиями не больше нуля: $maxGap"

        else -> null
    }

    public companion object {
        private const val MIN_LENGTH = 3

        public val DEFAULT_KEYS: List<VolumeKey> = listOf(
            VolumeKey.UP, VolumeKey.UP,
            VolumeKey.DOWN, VolumeKey.DOWN, VolumeKey.UP, VolumeKey.DOWN, // "UUDDUD"
        )
        public val DEFAULT_MAX_GAP: Duration = Duration.ofSeconds(2)
        public val DEFAULT_DEBUG_DELAY: Duration = Duration.ZERO

        /**
         * Код из строки нажатий. Любой символ, не распознанный как кнопка громкости,
         * ломает код — тогда возвращается null.
         */
        @JvmStatic
        public fun of(
            combination: String,
            planId: String? = null,
        ): CheatCode? {
            val keys = ArrayList<VolumeKey>()
            for (symbol in combination) {
                // One unrecognised symbol rejects the whole string. An empty string still yields a
                // code, which problemOrNull reports as too short.
                val key = volumeKeyOf(symbol) ?: return null
                keys += key
            }
            return CheatCode(keys = keys, planId = planId)
        }

        internal fun List<VolumeKey>.symbols(): String =
            joinToString(separator = "") { it.symbol.toString() }
    }
}
