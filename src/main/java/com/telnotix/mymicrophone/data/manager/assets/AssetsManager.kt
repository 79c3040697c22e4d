/*
 * Abstracts loading a parsed configuration, returned untyped as Any.
 */
package com.telnotix.mymicrophone.data.manager.assets

interface AssetsManager {
    fun getConfig(): Any
}
