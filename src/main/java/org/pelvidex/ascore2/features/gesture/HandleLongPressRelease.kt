package org.pelvidex.ascore2.features.gesture

/** The end of a long press and its drag. */
interface HandleLongPressRelease {
    operator fun invoke()
}
