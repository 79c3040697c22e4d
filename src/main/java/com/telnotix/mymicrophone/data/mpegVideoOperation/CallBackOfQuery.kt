package com.telnotix.mymicrophone.data.mpegVideoOperation

import androidx.appcompat.app.AppCompatActivity
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode

/**
 * Runs an ffmpeg query off the main thread and reports its outcome on [app]'s main thread.
 */
class CallBackOfQuery {
    fun callQuery(app: AppCompatActivity, query: Array<String>, callBack: FFmpegCallBack) {
        Thread {
            val session = FFmpegKit.executeWithArguments(query)
            app.runOnUiThread {
                if (ReturnCode.isSuccess(session.returnCode)) callBack.success() else callBack.failed()
            }
        }.start()
    }
}
