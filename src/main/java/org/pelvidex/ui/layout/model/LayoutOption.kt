package org.pelvidex.ui.layout.model

import androidx.annotation.StringRes
import com.pelvidex.kscore.engine.types.EventParam

/** One score option as the options dialog shows it: its label, its param and its value. */
data class LayoutOption<T>(@StringRes val string: Int, val param: EventParam, val value: T)
