package org.pelvidex.ascore2.features.gesture

/** The delete button. */
interface HandleDeletePress {
    operator fun invoke()
}
