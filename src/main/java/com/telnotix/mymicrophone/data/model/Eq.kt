package com.telnotix.mymicrophone.data.model

/**
 * @property threeHundredHz Float 300Hz 频段
 * @property eightHundredHz Float 800Hz 频段
 * @property oneThousandFiveHundredHz Float 1500Hz 频段
 * @property fiveThousandHz Float 5000Hz 频段
 * @property fifteenThousandHz Float 15000Hz 频段
 * @constructor
 */
data class Eq(
    var threeHundredHz: Float, var eightHundredHz: Float,
    var oneThousandFiveHundredHz: Float, var fiveThousandHz: Float,
    var fifteenThousandHz: Float
)
