package org.pelvidex.ascore2.features.edit

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType

class ToggleBooleanForNotesImpl(private val kScore: KScore) : ToggleBooleanForNotes {
  override operator fun invoke(param: EventParam, default: Boolean) {
    val start = kScore.startSelect
    // Does nothing unless both ends of the selection are set.
    if (start != null) {
      val end = kScore.endSelect
      if (end != null) {
        val notes = kScore.getEvents(EventType.NOTE, start, end)
        // A missing param counts as default; an empty selection makes doAll false.
        val doAll =
          notes.isNotEmpty() && notes.values.any { (it.getParam(param) as Boolean? ?: default) != default }
        // Where any note differs from the default, all go back to it; else all take the other
        // value. With default false, one note set true gives false for all, and all-false notes
        // give true.
        kScore.setParamAtSelection(EventType.NOTE, param, doAll == default)
      }
    }
  }
}
