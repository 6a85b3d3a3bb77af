/*
 * Constraint block that places the child's top edge 10 dp below the bottom of select; it sets no
 * horizontal link, matching CompactBelowSelect.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LandscapeBelowSelect(private val select: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(select.bottom, margin = 10.dp)
    }

}
