package org.pelvidex.ascore2.features.score

/** Whether a score is open. */
interface CheckForScore {
    operator fun invoke(): Boolean
}
