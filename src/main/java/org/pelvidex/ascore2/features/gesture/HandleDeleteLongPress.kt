package org.pelvidex.ascore2.features.gesture

/** A long press on the delete button. */
interface HandleDeleteLongPress {
    operator fun invoke()
}
