package com.pelvidex.ascore.external.interfaces

import android.net.Uri

/** Puts exported bytes outside the app's own score store. */
interface ExternalSaver {
    /** Into the app's export folder on shared storage. */
    fun save(fileName: String, bytes: ByteArray)

    /** Into the document the user picked. */
    fun save(uri: Uri, bytes: ByteArray)

    /** Hands the file to another app the user chooses. */
    fun share(fileName: String, bytes: ByteArray, mimeType: String)
}
