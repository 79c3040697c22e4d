package com.telnotix.mymicrophone.data.manager.device

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaRouter2
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log

/**
 * Здесь мы выясняем, КУДА сейчас пойдёт звук, что к нам подключено, и
 * подписываемся на смену состояния выхода.
 *
 * «Медиа-выход» — это не всё подключённое
 * ---------------------------------------
 * Подключённые выходы = динамик смартфона + всё, что [MEDIA_OUTPUT_TYPES] считает
 * медиа-выходом (наушники, BT, USB и т.п.).
 * `connected()` определяет выходы, подключённые к устройству, а `active()` —
 * выход, которым Android обычно будет воспроизводить звук.
 *
 * Точки истины
 * ------------
 * Состав выходов берём из [AudioManager.getDevices] (фильтр по [MEDIA_OUTPUT_TYPES], обновления
 * через [AudioDeviceCallback]). Активный выход — из [AudioManager.getAudioDevicesForAttributes]
 * с [MEDIA_ATTRIBUTES] (API 33+).
 */
class OutputDevices(
    context: Context,
) {
    /**
     * The application context is held, so this object never keeps an Activity alive.
     */
    private val appContext = context.applicationContext

    private val audioManager = appContext.getSystemService(AudioManager::class.java)!!

    // Срабатывает при подключении/отключении выхода. Для «куда теперь звук» нам
    // всё равно, набор это или цепочка маршрута, важно лишь: изменилось ли что-то.
    // Список подключённых снимаем заново уже в обработчике, чтобы не гадать тут.
    private var deviceCallback: AudioDeviceCallback? = null

    /**
     * Подключённые выходы (медиа-выходы), дедуплицированные по (type, productName).
     *
     * ВАЖНО: это не всё, что физически подключено к телефону. Тут нет входов и
     * телефонных SCO-маршрутов.
     */
    fun connected(): List<AudioDeviceInfo> =
        audioManager
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            .filter { it.type in MEDIA_OUTPUT_TYPES }
            .distinctBy { it.type to it.productName.toString() }

    /**
     * Есть ли подключённый внешний выход (не встроенный динамик).
     * «Наушники подключены» ≠ «наушники ещё сейчас вывод».
     *
     */
    fun hasExternal(): Boolean = connected().any { it.type != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER}

    /**
     * Куда пойдёт звук прямо сейчас.
     *
     * API 33+: спрашиваем у системы, какие устройства отданы под медиа маршрут.
     * Если система не ответила или ответ пуст — выбираем по приоритету.
     * Ниже — приоритет (выше = вероятнее забирает вывод). Это приближение для
     * API ниже 33, где медиа-маршрута в SDK нет: обгоняют Bluetooth-выходы
     * (A2DP/BLE), встроенный динамик — в последнюю очередь.
     */
    fun active(): AudioDeviceInfo? {
        // getAudioDevicesForAttributes exists only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // Only the first device the system reports is used. An empty list or an exception
                // falls through to the priority pick below.
                audioManager
                    .getAudioDevicesForAttributes(MEDIA_ATTRIBUTES)
                    .firstOrNull()
                    ?.let { return it }
            } catch (e: Exception) {
                Log.w(TAG, "система не ответила, куда идёт звук", e)
            }
        }
        // maxByOrNull returns null when nothing is connected and keeps the first device on a tie.
        // For speaker(0), wired(1) and A2DP(2), A2DP wins. For wired and USB, both 1, the one
        // listed first by getDevices wins.
        return connected().maxByOrNull { routePriority(it.type) }
    }

    /**
     * Подписка на смену состояния выхода. К нам придёт всего лишь сигнал
     * «изменилось», а что именно — снимается [active] и [connected] в обработчике.
     */
    fun observe(onChanged: () -> Unit) {
        // Any earlier callback is dropped first, so calling observe twice leaves one registration
        // and onChanged is never doubled.
        stopObserving()
        val callback = object : AudioDeviceCallback() {
            // Android reports already-present devices through onAudioDevicesAdded right after
            // registration, so onChanged also fires once at subscription. Events come for every
            // device, not only MEDIA_OUTPUT_TYPES.
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = onChanged()
            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) = onChanged()
        }
        // The main-looper handler means onChanged always runs on the main thread.
        audioManager.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
        deviceCallback = callback
    }

    fun stopObserving() {
        // This does nothing when no callback is held, so it may be called repeatedly.
        deviceCallback?.let { audioManager.unregisterAudioDeviceCallback(it) }
        deviceCallback = null
    }

    // ---- выбор выхода ---------------------------------------------------------

    /**
     * Открываем системный переключатель вывода.
     *
     * API 34+: штатный `MediaRouter2.showSystemOutputSwitcher()` — пользователь
     * выбирает вывод сам (наушники, BT-гарнитуру и т.д.).
     *
     * Ниже или если переключатель не открылся — открываем Bluetooth-настройки.
     */
    fun openSystemPicker(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                // showSystemOutputSwitcher returns false when the switcher is not shown, and that
                // case also ends in Bluetooth settings.
                if (MediaRouter2.getInstance(context).showSystemOutputSwitcher()) return
            } catch (e: Exception) {
                Log.w(TAG, "системный выбор вывода не открылся", e)
            }
        }
        openBluetoothSettings(context)
    }

    fun openBluetoothSettings(context: Context) {
        try {
            // The intent carries no FLAG_ACTIVITY_NEW_TASK, so pass an Activity context. From
            // another context startActivity throws, and here that is only logged.
            context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        } catch (e: Exception) {
            Log.e(TAG, "настройки Bluetooth не открылись", e)
        }
    }

    /**
     * Bluetooth media outputs rank 2, the built-in speaker 0, every other media type 1. This
     * ranking is used only when the system gives no route.
     */
    private fun routePriority(type: Int): Int = when (type) {
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> 0
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_BLE_HEADSET,
        AudioDeviceInfo.TYPE_BLE_SPEAKER,
        -> 2
        else -> 1
    }

    private companion object {
        const val TAG = "OutputDevices"

        // Что считаем «медиа-выходом».
        // Это список возможных выходов, не только тех, что реально подключены сейчас.
        // Фильтр проверяет только type, поэтому BT SCO в список не входит.
        private val MEDIA_OUTPUT_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLE_HEADSET,
            AudioDeviceInfo.TYPE_BLE_SPEAKER,
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER,
            AudioDeviceInfo.TYPE_USB_HEADSET,
            AudioDeviceInfo.TYPE_USB_DEVICE,
            AudioDeviceInfo.TYPE_HEARING_AID,
            AudioDeviceInfo.TYPE_LINE_ANALOG,
            AudioDeviceInfo.TYPE_LINE_DIGITAL,
            AudioDeviceInfo.TYPE_AUX_LINE,
            AudioDeviceInfo.TYPE_HDMI,
        )

        // Поиск выхода нужен только для активного выхода.
        private val MEDIA_ATTRIBUTES: AudioAttributes =
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
    }
}
