package com.brimetor.mymicrophone.data.model

/**
 * @property delay Float 延迟
 * @property repetitions Float 重复次数
 * @property time Float 时间
 * @property balance Float 平衡
 * @constructor
 */
data class Echo(var delay: Float, var repetitions: Float, var time: Float, var balance: Float)
