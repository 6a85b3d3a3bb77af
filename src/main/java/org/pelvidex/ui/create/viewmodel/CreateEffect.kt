/*
 * The one effect the create wizard sends: a score was created.
 */
package org.pelvidex.ui.create.viewmodel

import org.pelvidex.ui.base.viewmodel.VMSideEffect

sealed class CreateEffect : VMSideEffect() {
    object Created : CreateEffect()
}
