/*
 * Holds one choir effect setting as three mutable float parameters.
 */
package com.telnotix.mymicrophone.data.model

data class Choir(

    var frequency: Float,
    var depth: Float,
    var balance: Float
)
