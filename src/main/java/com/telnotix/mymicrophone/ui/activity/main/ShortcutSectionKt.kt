@file:JvmName("ShortcutSectionKt")

package com.telnotix.mymicrophone.ui.activity.main

import android.content.Intent

/** Intent extra carrying the shortcut's target [ShortcutSection] name. */
const val EXTRA_SHORTCUT_SECTION = "shortcut_section"

/** Reads the shortcut section carried on this intent, if any. */
fun Intent.shortcutSection(): ShortcutSection? =
    getStringExtra(EXTRA_SHORTCUT_SECTION)?.let { name ->
        ShortcutSection.entries.firstOrNull { it.name == name }
    }

/** Copies the shortcut section extra from [source] onto this intent, if present. */
fun Intent.withShortcutSectionOf(source: Intent): Intent {
    // The raw string is copied rather than the parsed section, so an unrecognised name passes
    // through unchanged; without the extra, this intent is left untouched.
    val section = source.getStringExtra(EXTRA_SHORTCUT_SECTION)
    if (section != null) putExtra(EXTRA_SHORTCUT_SECTION, section)
    return this
}
