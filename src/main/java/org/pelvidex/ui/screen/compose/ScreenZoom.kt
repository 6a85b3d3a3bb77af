/*
 * Draws a round 100 dp magnifier that shows the part of a page around a location the model holds.
 * ScreenZoom gets the model and interface through VMView and writes the event address into the
 * interface each time that address changes. ScreenZoomInternal draws only while the model has a
 * location. It moves and scales the canvas, has the interface draw the page, then undoes its
 * transforms in reverse order.
 */
package org.pelvidex.ui.screen.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.pelvidex.kscore.engine.types.EventAddress
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact
import org.pelvidex.ui.screen.viewmodels.ScreenZoomInterface
import org.pelvidex.ui.screen.viewmodels.ScreenZoomModel
import org.pelvidex.ui.screen.viewmodels.ScreenZoomViewModel

@Composable
fun ScreenZoom(modifier: Modifier, eventAddress: EventAddress)
{
    VMView(ScreenZoomViewModel::class.java, modifier) { model, szi, _ ->
        LaunchedEffect(eventAddress)
        {
            szi.address = eventAddress
        }
        ScreenZoomInternal(model, szi)
    }
}

@Composable
private fun ScreenZoomInternal(model: ScreenZoomModel, szi: ScreenZoomInterface)
{
    // Compact windows use scale 0.5 with offsets 120 and 50, while other windows use 0.3 with 60
    // and 60.
    val scale = if (LocalWindowSizeClass.current.compact()) 0.5f else 0.3f
    val left = if (LocalWindowSizeClass.current.compact()) 120f else 60f
    val top = if (LocalWindowSizeClass.current.compact()) 50f else 60f

    model.location?.let { location ->

        val zoomZone = Offset(location.x * scale - left, location.y * scale - top)
        BoxWithConstraints(
            modifier = Modifier
                .testTag("NoteZoom")
                .size(100.dp)
                .clip(CircleShape)
                .border(1.dp, Color.Black, CircleShape)
                .background(Color.White)

        )
        {
            Canvas(modifier = Modifier
                .fillMaxSize()
                .background(Color.White))
            {
                // Negating the zone shifts the drawing, so the zoom zone's corner lands at the
                // circle's corner.
                val offset = -zoomZone
                drawContext.transform.inset(offset.x, offset.y, offset.x, offset.y)
                val pivot = Offset(0f, 0f)
                // The size after the inset is written back before the inset is reversed.
                val canvasSize = drawContext.size
                // This save must pair with the restore below, which undoes the scale.
                drawContext.canvas.save()
                drawContext.transform.scale(scale, scale, pivot)
                // read so the canvas redraws when the model's counter changes
                model.updateCounter
                szi.drawPage(location.page, this)

                drawContext.canvas.restore()
                drawContext.size = canvasSize
                // The inset is reversed last, so the canvas ends as it began.
                drawContext.transform.inset(-offset.x, -offset.y, -offset.x, -offset.y)
            }
        }
    }
}

@Composable
private fun Preview()
{
}
