/*
 * Groups the domain ports into three holders, so a use case takes storage, delivery and device
 * state as three arguments. It also lists the outcomes a show attempt can end in.
 */
package com.ixtenia.push.domain.usecase

import com.ixtenia.push.domain.model.PriceDisplayVariant
import com.ixtenia.push.domain.port.AppStateProvider
import com.ixtenia.push.domain.port.Clock
import com.ixtenia.push.domain.port.NotificationDecisionsStore
import com.ixtenia.push.domain.port.NotificationPresenter
import com.ixtenia.push.domain.port.NotificationScheduler
import com.ixtenia.push.domain.port.RegionProvider
import com.ixtenia.push.domain.port.ShownNotificationsHistoryStore

/**
 * Persistent state: the stored decisions and subscription flag, plus the shown history whose key
 * claims stop a repeat show.
 */
class NotificationStorage(
    val decisions: NotificationDecisionsStore,
    val history: ShownNotificationsHistoryStore,
)

class NotificationDelivery(
    val scheduler: NotificationScheduler,
    val presenter: NotificationPresenter,
)

/**
 * Region, foreground state and last launch, and the clock, which also gives the zone used to split
 * shows into days.
 */
class DeviceState(
    val regions: RegionProvider,
    val appState: AppStateProvider,
    val clock: Clock,
)

/** Чем закончилась попытка показа. */
sealed interface ShowOutcome {
    data object UnknownNotification : ShowOutcome

    data object AlreadyShown : ShowOutcome

    /** Вызванный показ заменён более новым вызовом. */
    data object Superseded : ShowOutcome

    data object Scheduled : ShowOutcome

    data class Skipped(val reason: String) : ShowOutcome

    data object Deferred : ShowOutcome

    data object NotPresented : ShowOutcome

    /**
     * The only outcome that carries data: the price display variant used.
     */
    data class Shown(val variant: PriceDisplayVariant) : ShowOutcome
}
