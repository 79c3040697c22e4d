/*
 * Reads one bundled JSON asset into a string and lets Gson parse it into a generic object tree.
 */
package com.telnotix.mymicrophone.data.manager.assets.impl

import android.content.res.AssetManager
import com.telnotix.mymicrophone.data.manager.assets.AssetsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.text.Charsets

class AssetsManagerImpl(private val assetManager: AssetManager) : AssetsManager {

    override fun getConfig(): Any {
        val json: String = getJsonFromAssets(assetManager)
        // TypeToken<Any> lets Gson pick maps, lists, strings, doubles or booleans from the JSON's
        // shape.
        val type = object : TypeToken<Any>() {}.type
        return Gson().fromJson(json, type)
    }

    private fun getJsonFromAssets(assetManager: AssetManager): String {
        return try {
            val inputStream = assetManager.open("arrangement_loops_list.json")
            val bytes = ByteArray(inputStream.available())
            inputStream.read(bytes)
            inputStream.close()
            String(bytes, Charsets.UTF_8)
        } catch (e: IOException) {
            ""
        }
    }
}
