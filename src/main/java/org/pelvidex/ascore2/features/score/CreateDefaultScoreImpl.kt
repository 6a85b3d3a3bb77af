package org.pelvidex.ascore2.features.score

import org.pelvidex.ascore2.features.settings.usecases.UpdateFontOptions

/** The default score, then the user's lyric and chord-symbol fonts on it. */
class CreateDefaultScoreImpl(
    private val createScore: CreateScore,
    private val updateFontOptions: UpdateFontOptions
) : CreateDefaultScore {
    override fun invoke() {
        createScore(NewScoreDescriptor())
        updateFontOptions()
    }
}
