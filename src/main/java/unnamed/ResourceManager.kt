package unnamed

import android.content.Context
import com.pelvidex.kscore.engine.types.FileSource
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The name of the font that is always there. */
const val DEFAULT_FONT = "default"

/** Where the text fonts the user imported are kept, under the names they came with. */
internal fun fontDir(context: Context): File = File(context.filesDir, "fonts").apply { mkdirs() }

/**
 * The app's files: scores, kept apart per FileSource (those saved to external storage in the
 * app's folder there), and the SoundFonts and text fonts the user imported, under the names they
 * came with. SoundFonts go to <filesDir>/soundfonts, where the instrument list reads them.
 */
class ResourceManager : KoinComponent {
    private val context: Context by inject()

    private fun scoreDir(source: FileSource): File = when (source) {
        FileSource.EXTERNAL -> context.getExternalFilesDir("scores") ?: File(context.filesDir, "external")
        else -> File(context.filesDir, source.name.lowercase())
    }.apply { mkdirs() }

    fun getSavedFiles(source: FileSource): List<FileInfo> =
        scoreDir(source).listFiles().orEmpty().filter { it.isFile }
            .map { FileInfo(it.name, it.path, source, it.lastModified()) }

    /** The score's bytes, or null where there is no such score; loading counts as an access. */
    fun loadScore(name: String, source: FileSource): ByteArray? = File(scoreDir(source), name).takeIf { it.isFile }?.let {
        it.setLastModified(System.currentTimeMillis())
        it.readBytes()
    }

    /** Saves the score under the name, in place of any score of that name in the store. */
    fun saveScore(name: String, bytes: ByteArray, source: FileSource) {
        File(scoreDir(source), name).writeBytes(bytes)
    }

    fun deleteScore(name: String, source: FileSource) {
        File(scoreDir(source), name).delete()
    }

    fun addSoundFont(bytes: ByteArray, fileName: String) {
        File(File(context.filesDir, "soundfonts").apply { mkdirs() }, fileName).writeBytes(bytes)
    }

    fun addTextFont(bytes: ByteArray, fileName: String) {
        File(fontDir(context), fileName).writeBytes(bytes)
    }

    /** The default font first, then the imported ones by name. */
    fun getTextFonts(): List<String> = listOf(DEFAULT_FONT) + fontDir(context).list().orEmpty().sorted()
}
