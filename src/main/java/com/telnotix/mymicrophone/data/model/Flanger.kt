/*
 * Holds one flanger effect setting as three mutable float parameters.
 */
package com.telnotix.mymicrophone.data.model

data class Flanger(
    var depth: Float,
    var time:Float,
    var balance:Float
)
