/*
 * Declares four preset lists, one each for Eq, Echo, Choir and Flanger settings, typed as
 * read-only List.
 */
package com.telnotix.mymicrophone.data.storage.module.fx

import com.telnotix.mymicrophone.data.model.Choir
import com.telnotix.mymicrophone.data.model.Echo
import com.telnotix.mymicrophone.data.model.Eq
import com.telnotix.mymicrophone.data.model.Flanger

interface FxModule {
    val eqSettingList : List<Eq>
    val echoSettingList : List<Echo>
    val choirSettingList : List<Choir>
    val flangerSettingList : List<Flanger>
}
