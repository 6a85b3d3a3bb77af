/*
 * Constraint block that places the child's start 50 dp after the end of leftRight, setting no
 * vertical link.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LandscapeStartLeftRight(
    private val leftRight: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(leftRight.end, margin = 50.dp)
    }

}
