package com.brimetor.mymicrophone.data.model

/**
 * @property frequency Float 频率
 * @property depth Float 深度
 * @property balance Float 平衡
 * @constructor
 */
data class Choir(var frequency: Float, var depth: Float, var balance: Float)
