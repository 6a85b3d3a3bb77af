/*
 * Holds the instrument groups that the instrument panel offers.
 */
package org.pelvidex.ui.insert.items.instrument.model

import com.pelvidex.kscore.api.InstrumentGroup
import org.pelvidex.ui.insert.model.InsertModel

data class InstrumentInsertModel(val instrumentGroups: List<InstrumentGroup>) : InsertModel()
