package org.pelvidex.ascore2.features.gesture

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.api.Location
import com.pelvidex.kscore.engine.types.EventType
import org.pelvidex.ascore2.features.ui.model.UIState
import org.pelvidex.ascore2.features.ui.repository.UiStateRepository

/** The items drawn as lines: a tap starts one, the next tap after it on its stave ends it. */
private val lines = setOf(EventType.SLUR, EventType.WEDGE, EventType.GLISSANDO, EventType.OCTAVE, EventType.PEDAL)

/**
 * What a tap does depends on what the user is doing: inserting an item puts it where the tap is
 * (the panels that set score options insert nothing; a line starts or ends there); deleting takes
 * away the tapped item; otherwise the tap places the marker or selects the item.
 */
class HandleTapImpl(private val uiStateRepository: UiStateRepository, private val kScore: KScore) : HandleTap {
    override fun invoke(page: Int, x: Int, y: Int) {
        val location = Location(page, x, y)
        when (val state = uiStateRepository.getUIState().value) {
            is UIState.Insert -> if (state.insertItem.eventType != EventType.OPTION) {
                kScore.getEventAddress(location)?.let {
                    if (state.insertItem.eventType in lines) kScore.addLineEvent(state.insertItem.eventType, it, state.insertItem.params)
                    else kScore.addEvent(state.insertItem.eventType, it, state.insertItem.params)
                }
            }
            is UIState.InsertDelete, UIState.Delete -> {
                kScore.setMarker(location)
                if (kScore.selectedArea != null) kScore.deleteSelectedEvent() else kScore.deleteTapped()
                kScore.clearSelection()
            }
            else -> kScore.setMarker(location)
        }
    }
}
