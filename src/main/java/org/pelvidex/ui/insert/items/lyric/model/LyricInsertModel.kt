package org.pelvidex.ui.insert.items.lyric.model

import org.pelvidex.ui.insert.model.InsertModel

/** The verse being typed, from 1 to [maxNum]. */
data class LyricInsertModel(val maxNum: Int, val number: Int) : InsertModel()
