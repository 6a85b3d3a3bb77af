/*
 * Holds the clipboard view model's state, one integer defaulting to zero.
 */
package org.pelvidex.ui.clipboard.viewmodel

import org.pelvidex.ui.base.viewmodel.VMModel

data class ClipboardModel(
    val thing: Int = 0
) : VMModel()
