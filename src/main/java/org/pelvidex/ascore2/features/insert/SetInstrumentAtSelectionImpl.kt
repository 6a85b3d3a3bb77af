/*
 * Applies the chosen instrument at the selected event address and then sets each of its clefs on a
 * sub-stave, queuing every change as a lambda and running the list through kScore.batch. With no
 * selected area, or no event address, nothing changes.
 */
package org.pelvidex.ascore2.features.insert

import com.pelvidex.kscore.api.Instrument
import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.StaveId

internal class SetInstrumentAtSelectionImpl(private val kScore: KScore) : SetInstrumentAtSelection {
    override fun invoke(instrument: Instrument) {
        kScore.getSelectedArea()?.eventAddress?.also { eventAddress ->
            val actions = mutableListOf<() -> Unit>()
            actions.add {
                kScore.setInstrumentAtSelection(
                    instrument
                )
            }
            // One clef per sub-stave, numbered from 1; a part's own clefs stand at its first bar
            instrument.clefs.forEachIndexed { index, clef ->
                actions.add {
                    // Example: an address at bar 0 on main stave 2, with two clefs, gives bar 1 on
                    // sub-staves 1 and 2.
                    kScore.setParam(
                        EventType.CLEF,
                        EventParam.TYPE,
                        clef,
                        eventAddress.copy(barNum = maxOf(eventAddress.barNum, 1), staveId = StaveId(eventAddress.staveId.main, index + 1))
                    )
                }
            }
            kScore.batch(*actions.toTypedArray())
        }
    }
}
