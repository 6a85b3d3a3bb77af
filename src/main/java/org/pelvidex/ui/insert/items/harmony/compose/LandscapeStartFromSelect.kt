/*
 * Constraint block that places the child's start after the end of select, separated by the
 * caller-supplied block gap; it sets no vertical link.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LandscapeStartFromSelect(
    private val select: ConstrainedLayoutReference,
    private val block: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(select.end, margin = block)
    }

}
