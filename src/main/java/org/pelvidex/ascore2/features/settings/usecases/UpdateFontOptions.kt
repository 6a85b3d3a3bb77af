package org.pelvidex.ascore2.features.settings.usecases

interface UpdateFontOptions {
    /**
     * Pushes the assigned lyric and harmony fonts into the score's options.
     */
    operator fun invoke()
}
