/*
 * The two one-off results an export can signal: Complete or Error.
 */
package org.pelvidex.ui.export.viewmodel

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class ExportEffect : VMSideEffect() {
    object Complete : ExportEffect()
    object Error : ExportEffect()
}
