package org.pelvidex.ascore2.android.export

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.pelvidex.ascore.external.interfaces.ExternalSaver
import java.io.File
import java.io.IOException

class AndroidExternalSaver(private val context: Context) : ExternalSaver {
    /** The app's own folder on shared storage, so no permission is needed. */
    override fun save(fileName: String, bytes: ByteArray) {
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: File(context.filesDir, "exports")
        File(folder.apply { mkdirs() }, fileName).writeBytes(bytes)
    }

    override fun save(uri: Uri, bytes: ByteArray) {
        context.contentResolver.openOutputStream(uri)?.use { it.write(bytes) } ?: throw IOException("Can't write $uri")
    }

    /**
     * The file goes to Downloads through the MediaStore, whose content uri another app may read,
     * and the chooser offers it to the apps that take its type.
     */
    override fun share(fileName: String, bytes: ByteArray, mimeType: String) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            ?: throw IOException("Can't share $fileName")
        save(uri, bytes)
        val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
