/*
 * Contract taking midiVal and a hold flag to insert a note.
 */
package org.pelvidex.ascore2.features.input.usecases

interface InsertNote {
    operator fun invoke(midiVal: Int, hold: Boolean)
}
