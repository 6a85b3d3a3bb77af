package org.pelvidex.ascore2.features.score

/** Starts a score with the default settings, without the wizard. */
interface CreateDefaultScore {
    operator fun invoke()
}
