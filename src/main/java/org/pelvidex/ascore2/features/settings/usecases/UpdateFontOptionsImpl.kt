/*
 * Copies the assigned lyric and harmony fonts from the settings into the matching KScore options.
 */
package org.pelvidex.ascore2.features.settings.usecases

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.area.factory.TextType
import com.pelvidex.kscore.engine.types.EventParam

class UpdateFontOptionsImpl constructor(
    private val kScore: KScore,
    private val getAssignedFonts: GetAssignedFonts

) : UpdateFontOptions {

    /**
     * Returns null for every type except LYRIC and HARMONY, which means that type is skipped.
     */
    private fun getOption(textType: TextType): EventParam? {
        return when (textType) {
            TextType.LYRIC -> EventParam.OPTION_LYRIC_FONT
            TextType.HARMONY -> EventParam.OPTION_HARMONY_FONT
            else -> null
        }
    }

    override operator fun invoke() {
        // Only these two types are visited. If the map holds only LYRIC, then only
        // OPTION_LYRIC_FONT is set and the harmony option keeps its earlier value.
        listOf(TextType.LYRIC, TextType.HARMONY).forEach { type ->
            getOption(type)
                ?.let { opt ->
                    getAssignedFonts()[type]?.let {
                        kScore.setOption(opt, it)
                    }
                }
        }
    }
}
