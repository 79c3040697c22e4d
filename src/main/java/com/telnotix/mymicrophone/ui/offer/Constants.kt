/*
 * Indices of the two subscription options, and how many there are.
 */
package com.telnotix.mymicrophone.ui.offer

object Constants {
    const val SUBSCRIPTIONS_COUNT = 2
    const val SUBSCRIPTION_FIRST = 0
    const val SUBSCRIPTION_SECOND = 1
}
