package com.telnotix.mymicrophone.ui.activity.main

/** Section a shortcut can open. */
enum class ShortcutSection { MICROPHONE, MUSIC, RECORDS }
