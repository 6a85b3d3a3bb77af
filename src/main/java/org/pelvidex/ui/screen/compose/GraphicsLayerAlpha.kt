/*
 * Graphics-layer block that sets the layer's alpha to 0.3, so content draws at 30 percent opacity.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object GraphicsLayerAlpha : (GraphicsLayerScope) -> Unit {
    override fun invoke(p1: GraphicsLayerScope) {
        p1.alpha =.3f
    }

}
