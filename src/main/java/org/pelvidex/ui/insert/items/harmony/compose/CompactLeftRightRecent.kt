/*
 * Constraint block that fixes both axes of the child: its start sits 50 dp after the end of
 * leftRight, and its top sits 10 dp below the bottom of recent.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CompactLeftRightRecent(
    private val leftRight: ConstrainedLayoutReference, private val recent: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(leftRight.end, margin = 50.dp)
        constrainAs.top.linkTo(recent.bottom, margin = 10.dp)
    }

}
