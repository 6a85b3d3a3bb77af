package org.pelvidex.ui.input.compose.keyboard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import org.pelvidex.ui.common.block
import org.pelvidex.ui.main.window.LocalWindowSizeClass
import org.pelvidex.ui.main.window.compact

/** Semitones above C of the white keys of an octave. */
private val whiteKeys = listOf(0, 2, 4, 5, 7, 9, 11)

/** The white keys (by index in the octave) that have a black key to their right. */
private val blackAfter = setOf(0, 1, 3, 4, 5)

/** How much of the keyboard's height the black keys take. */
private const val BLACK_HEIGHT = 0.6f

/** How much of a white key's width a black key takes. */
private const val BLACK_WIDTH = 0.6f

/**
 * A piano keyboard around middle C: two octaves on compact windows, three otherwise. A tap plays
 * the key with [onNote] (midi value, false); a long press holds it (true).
 */
@Composable
fun KeyboardImage(modifier: Modifier, onNote: (midiVal: Int, hold: Boolean) -> Unit) {
    val octaves = if (LocalWindowSizeClass.current.compact()) 2 else 3
    val lowest = 60 - 12 * (octaves / 2)
    Canvas(modifier.fillMaxWidth().height(block(3)).testTag("Keyboard").pointerInput(octaves) {
        detectTapGestures(
            onTap = { onNote(keyAt(it, size, octaves, lowest), false) },
            onLongPress = { onNote(keyAt(it, size, octaves, lowest), true) }
        )
    }) {
        val whiteWidth = size.width / (7 * octaves)
        for (i in 0 until 7 * octaves) {
            drawRect(Color.White, Offset(i * whiteWidth, 0f), Size(whiteWidth, size.height))
            drawRect(Color.Black, Offset(i * whiteWidth, 0f), Size(whiteWidth, size.height), style = Stroke(2f))
        }
        for (i in 0 until 7 * octaves) {
            if (i % 7 in blackAfter) {
                val width = whiteWidth * BLACK_WIDTH
                drawRect(Color.Black, Offset((i + 1) * whiteWidth - width / 2, 0f), Size(width, size.height * BLACK_HEIGHT))
            }
        }
    }
}

/** The midi value of the key under [position]: a black key where one is drawn, else the white key. */
internal fun keyAt(position: Offset, size: IntSize, octaves: Int, lowest: Int): Int {
    val whiteWidth = size.width.toFloat() / (7 * octaves)
    val white = (position.x / whiteWidth).toInt().coerceIn(0, 7 * octaves - 1)
    val whiteMidi = lowest + 12 * (white / 7) + whiteKeys[white % 7]
    if (position.y < size.height * BLACK_HEIGHT) {
        val halfBlack = whiteWidth * BLACK_WIDTH / 2
        val fromLeft = position.x - white * whiteWidth
        if (fromLeft > whiteWidth - halfBlack && white % 7 in blackAfter && white < 7 * octaves - 1) return whiteMidi + 1
        if (fromLeft < halfBlack && (white - 1).mod(7) in blackAfter && white > 0) return whiteMidi - 1
    }
    return whiteMidi
}
