package com.brimetor.mymicrophone.data.model

/**
 * @property depth Float 深度
 * @property time Float 时间
 * @property balance Float 平衡
 * @constructor
 */
data class Flanger(var depth: Float, var time: Float, var balance: Float)
