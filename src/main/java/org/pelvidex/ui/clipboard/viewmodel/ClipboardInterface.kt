/*
 * Declares the clipboard view model's editing actions: copying, cutting, pasting, stem, tie and
 * note-head changes, deletion, selection moves and pitch steps.
 */
package org.pelvidex.ui.clipboard.viewmodel

import com.pelvidex.kscore.engine.types.NoteHeadType
import org.pelvidex.ui.base.viewmodel.VMInterface

interface ClipboardInterface : VMInterface {

    fun copy()
    fun cut()
    fun paste()
    fun cycle()
    fun toggleSmall()
    fun removeStems()
    fun setStems()
    fun addTies()
    fun setNoteHead(noteHeadType: NoteHeadType)
    fun delete()

    fun selectionLeft()
    fun selectionRight()

    fun noteUp(octave: Boolean)

    fun noteDown(octave: Boolean)
}
