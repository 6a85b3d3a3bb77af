package org.pelvidex.ui.insert.items.ornament.viewmodel

import com.pelvidex.kscore.engine.types.OrnamentType
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel
import org.pelvidex.ui.util.ornamentIds

/** The ornaments as a row of choices; the accidentals above and below are params of the item. */
class OrnamentInsertViewModel : RowInsertViewModel<OrnamentType>(ornamentIds)
