/*
 * Joins the view-model interface with note-input button callbacks and adds inserting a note by
 * MIDI value with a hold flag.
 */
package org.pelvidex.ui.input.viewmodel

import org.pelvidex.ui.base.viewmodel.VMInterface
import org.pelvidex.ui.input.compose.keyboard.NoteInputButtonsInterface

interface InputInterface : VMInterface, NoteInputButtonsInterface {

    fun insertNote(midiVal : Int, hold: Boolean)

}
