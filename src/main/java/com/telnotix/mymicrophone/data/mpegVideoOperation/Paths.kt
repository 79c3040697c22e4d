/*
 * Mutable holder pairing a file path with an image-file flag.
 */
package com.telnotix.mymicrophone.data.mpegVideoOperation

class Paths {
    var isImageFile = false
    var filePath: String = ""
}
