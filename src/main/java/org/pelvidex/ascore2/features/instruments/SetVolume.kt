/*
 * Declares an action that sets one part's volume to a value.
 */
package org.pelvidex.ascore2.features.instruments

interface SetVolume {
    operator fun invoke(part:Int, volume:Int)
}
