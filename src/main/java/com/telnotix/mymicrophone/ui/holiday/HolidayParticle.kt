package com.telnotix.mymicrophone.ui.holiday

/** Вид праздничных частиц, падающих на главном экране. */
enum class HolidayParticle { SNOW, HEART, PETAL, LEAF }
