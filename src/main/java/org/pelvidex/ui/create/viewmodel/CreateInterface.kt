/*
 * The calls each wizard page makes to change the new score being described; create then builds the
 * score from it.
 */
package org.pelvidex.ui.create.viewmodel

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.PageSize
import org.pelvidex.ui.base.viewmodel.VMInterface

interface CreateInterface : VMInterface {
    fun setTitle(title: String)
    fun setSubtitle(subtitle: String)
    fun setComposer(composer: String)
    fun setLyricist(lyricist: String)
    fun setKeySignature(sharps: Int)
    fun setTimeSignature(timeSignature: TimeSignature)
    fun setTempo(tempo: Tempo)
    fun setUpbeatEnabled(enabled: Boolean)
    fun setUpbeatBar(timeSignature: TimeSignature)
    fun setPageSize(pageSize: PageSize)
    fun setNumBars(numBars: Int)

    /** The parts of the new score, top to bottom. */
    fun setInstruments(instruments: List<Instrument>)
    /**
     * Builds the score from everything set so far and starts a fresh description.
     */
    fun create()
}
