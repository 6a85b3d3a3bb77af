package unnamed

import android.content.Context
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The font the app ships (DejaVu Sans), in its assets. */
private const val DEFAULT_FONT_ASSET = "fonts/DejaVuSans.ttf"

/** The font files that text is drawn with. */
class TextFontManager : KoinComponent {
    private val context: Context by inject()

    /**
     * The path of the font file of that name: a font the user imported, else the shipped default
     * (so a font named for a use, such as "tempo", is drawn in it). Null where the default can't
     * be had.
     */
    fun getTextFontPath(name: String): String? =
        File(fontDir(context), name).takeIf { name != DEFAULT_FONT && it.isFile }?.path ?: defaultFont()?.path

    /** Android makes a typeface only from a file, so the default is copied out of the assets the first time. */
    private fun defaultFont(): File? = File(context.filesDir, File(DEFAULT_FONT_ASSET).name).also { font ->
        if (!font.isFile) runCatching {
            // Copied whole before it takes its name, so that an interrupted copy is not taken for the font
            val copy = File("${font.path}.part")
            context.assets.open(DEFAULT_FONT_ASSET).use { input -> copy.outputStream().use { input.copyTo(it) } }
            copy.renameTo(font)
        }
    }.takeIf { it.isFile }
}
