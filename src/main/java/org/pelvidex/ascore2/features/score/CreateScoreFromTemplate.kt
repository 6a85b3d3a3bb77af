package org.pelvidex.ascore2.features.score

/** Starts a new score as a copy of the named template. */
interface CreateScoreFromTemplate {
    operator fun invoke(name: String): Result<Unit>
}
