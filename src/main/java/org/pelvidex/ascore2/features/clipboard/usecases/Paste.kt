/*
 * Declares a no-argument action that pastes clipboard content into the score.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface Paste {
    operator fun invoke()
}
