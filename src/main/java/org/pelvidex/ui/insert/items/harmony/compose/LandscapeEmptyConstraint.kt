/*
 * Constraint block that adds no links at all, leaving the child unconstrained within
 * ConstraintLayout.
 */
package org.pelvidex.ui.insert.items.harmony.compose

import androidx.constraintlayout.compose.ConstrainScope

internal object LandscapeEmptyConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
    }

}
