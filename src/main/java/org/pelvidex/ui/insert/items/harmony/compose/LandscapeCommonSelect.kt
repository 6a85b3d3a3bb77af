/*
 * Constraint block that fixes both axes of the child: its start sits 10 dp after the end of
 * common, and its top sits 10 dp below the bottom of select.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LandscapeCommonSelect(
    private val common: ConstrainedLayoutReference, private val select: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(common.end, margin = 10.dp)
        constrainAs.top.linkTo(select.bottom, margin = 10.dp)
    }

}
