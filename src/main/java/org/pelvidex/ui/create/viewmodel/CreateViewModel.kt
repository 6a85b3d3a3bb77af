/*
 * Backs the new-score wizard. The model holds a NewScoreDescriptor, which each setter replaces
 * with a changed copy through describe, and the instrument groups read once in initState. Setters
 * go through update, so calls made before initState has given a state are dropped. create hands
 * the finished descriptor to CreateScore, resets it and sends Created.
 */
package org.pelvidex.ui.create.viewmodel

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.engine.tempo.Tempo
import com.pelvidex.kscore.engine.time.TimeSignature
import com.pelvidex.kscore.engine.types.MetaType
import com.pelvidex.kscore.engine.types.PageSize
import org.pelvidex.ascore2.features.instruments.GetAvailableInstruments
import org.pelvidex.ascore2.features.score.CreateScore
import org.pelvidex.ascore2.features.score.NewScoreDescriptor
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.base.viewmodel.BaseViewModel

class CreateViewModel(
    private val createScore: CreateScore,
    private val getAvailableInstruments: GetAvailableInstruments
) : BaseViewModel<CreateModel, CreateInterface, CreateEffect>(), CreateInterface {

    override fun getInterface(): CreateInterface = this

    /**
     * Instruments are read only here, once per view model; the wizard starts from a blank
     * descriptor.
     */
    override suspend fun initState() = CreateModel(NewScoreDescriptor(), getAvailableInstruments()).ok()

    override fun setTitle(title: String) = setMeta(MetaType.TITLE, title)
    override fun setSubtitle(subtitle: String) = setMeta(MetaType.SUBTITLE, subtitle)
    override fun setComposer(composer: String) = setMeta(MetaType.COMPOSER, composer)
    override fun setLyricist(lyricist: String) = setMeta(MetaType.LYRICIST, lyricist)
    override fun setKeySignature(sharps: Int) = describe { copy(keySignature = sharps) }
    override fun setTimeSignature(timeSignature: TimeSignature) = describe { copy(timeSignature = timeSignature) }
    override fun setTempo(tempo: Tempo) = describe { copy(tempo = tempo) }
    override fun setUpbeatEnabled(enabled: Boolean) = describe { copy(upbeatEnabled = enabled) }
    override fun setUpbeatBar(timeSignature: TimeSignature) = describe { copy(upBeat = timeSignature) }
    override fun setPageSize(pageSize: PageSize) = describe { copy(pageSize = pageSize) }
    override fun setNumBars(numBars: Int) = describe { copy(numBars = numBars) }
    override fun setInstruments(instruments: List<Instrument>) = describe { copy(instruments = instruments) }

    /** Creates the score and starts the wizard afresh for the next one. */
    override fun create() {
        // With no state yet, create does nothing: no score and no effect.
        state.value?.let { model ->
            createScore(model.newScoreDescriptor)
            // Only the descriptor is reset; the instruments to choose from stay.
            update { it.copy(newScoreDescriptor = NewScoreDescriptor()) }
            // sendEffect waits for a collector, so the effect still reaches a view that starts
            // listening later.
            sendEffect(CreateEffect.Created)
        }
    }

    /**
     * Each meta text goes into its MetaType's section of the descriptor's meta.
     */
    private fun setMeta(metaType: MetaType, text: String) = describe { copy(meta = meta.setSection(metaType, text)) }

    /**
     * Every descriptor setter funnels through here, so all of them do nothing while there is no
     * state.
     */
    private fun describe(change: NewScoreDescriptor.() -> NewScoreDescriptor) =
        update { it.copy(newScoreDescriptor = it.newScoreDescriptor.change()) }
}
