/*
 * Holds one echo effect setting as four mutable float parameters.
 */
package com.telnotix.mymicrophone.data.model

data class Echo(

    var delay: Float,
    var repetitions: Float,
    var time: Float,
    var balance: Float
)
