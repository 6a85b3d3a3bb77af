/*
 * Import outcomes: Complete carries a possibly null file name, and Error carries an exception.
 */
package org.pelvidex.ui.imports.viewmodel

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class ImportSideEffect : VMSideEffect() {
    data class Complete(val fileName: String?) : ImportSideEffect()
    data class Error(val exception : Exception) : ImportSideEffect()
}
