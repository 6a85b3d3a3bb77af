/*
 * Constraint block, callable on a ConstrainScope, that places the child's top edge 10 dp below the
 * bottom of the select reference, setting no horizontal link.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CompactBelowSelect(
    private val select: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(select.bottom, margin = 10.dp)
    }
}
