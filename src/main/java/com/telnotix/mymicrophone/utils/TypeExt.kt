/*
 * Adds String.empty() as a companion extension.
 */
package com.telnotix.mymicrophone.utils

fun String.Companion.empty(): String = ""
