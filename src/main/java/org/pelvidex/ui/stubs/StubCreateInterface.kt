/*
 * Satisfies CreateInterface with methods that ignore their arguments, so a preview can render the
 * create screen without a view model. create() has no effect either.
 */
package org.pelvidex.ui.stubs

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.PageSize
import org.pelvidex.ui.create.viewmodel.CreateInterface

/** A CreateInterface that does nothing, for previews. */
class StubCreateInterface : CreateInterface {
    override fun setTitle(title: String) {}
    override fun setSubtitle(subtitle: String) {}
    override fun setComposer(composer: String) {}
    override fun setLyricist(lyricist: String) {}
    override fun setKeySignature(sharps: Int) {}
    override fun setTimeSignature(timeSignature: TimeSignature) {}
    override fun setTempo(tempo: Tempo) {}
    override fun setUpbeatEnabled(enabled: Boolean) {}
    override fun setUpbeatBar(timeSignature: TimeSignature) {}
    override fun setPageSize(pageSize: PageSize) {}
    override fun setNumBars(numBars: Int) {}
    override fun setInstruments(instruments: List<Instrument>) {}
    /**
     * Calls may come in any order, since none of them has an effect or keeps state.
     */
    override fun create() {}
}
