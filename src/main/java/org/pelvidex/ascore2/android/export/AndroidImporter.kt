package org.pelvidex.ascore2.android.export

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.pelvidex.kscore.engine.types.ImportType
import java.io.IOException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Reads a file the user picked (or another app sent) and tells what it holds. */
class AndroidImporter : KoinComponent {
    private val context: Context by inject()

    /** The file the Uri names, or null where it can't be opened. */
    @Throws(IOException::class)
    fun import(uri: Uri): ImportedFile? {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        return ImportedFile(displayName(uri), importType(bytes), bytes)
    }

    private fun displayName(uri: Uri): String =
        runCatching {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment ?: "imported"
}

/**
 * What the bytes hold, by how they start, since a picked file's name and type are often not
 * given: a zip is compressed MusicXML, RIFF sfbk a SoundFont, a TrueType or OpenType header a
 * text font, a JSON object the app's own save file, anything else MusicXML.
 */
internal fun importType(bytes: ByteArray): ImportType {
    fun startsWith(text: String, at: Int = 0) = bytes.size >= at + text.length &&
            text.indices.all { bytes[at + it] == text[it].code.toByte() }
    return when {
        startsWith("PK\u0003\u0004") -> ImportType.MXL
        startsWith("RIFF") && startsWith("sfbk", 8) -> ImportType.SOUNDFONT
        startsWith("\u0000\u0001\u0000\u0000") || startsWith("OTTO") || startsWith("true") || startsWith("ttcf") -> ImportType.TEXT
        String(bytes, 0, minOf(bytes.size, 64), Charsets.UTF_8).trimStart('\uFEFF', ' ', '\t', '\r', '\n').startsWith("{") -> ImportType.SAVE
        else -> ImportType.XML
    }
}
