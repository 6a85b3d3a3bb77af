/*
 * Maps each accidental to its drawable and shows the given options as a one-column image
 * drop-down. The chosen index is turned back into an accidental.
 */
package org.pelvidex.ui.input.compose.selectors

import androidx.compose.runtime.Composable
import com.pelvidex.kscore.engine.types.Accidental
import org.pelvidex.ui.R
import org.pelvidex.ui.util.ImageGridDropdown

/**
 * Covers five accidentals; each option passed to the spinner needs an entry here.
 */
private val accidentalIds = mapOf(
    Accidental.DOUBLE_FLAT to R.drawable.double_flat,
    Accidental.FLAT to R.drawable.flat,
    Accidental.NATURAL to R.drawable.natural,
    Accidental.SHARP to R.drawable.sharp,
    Accidental.DOUBLE_SHARP to R.drawable.double_sharp
)

/** A drop-down of the [options]' images, showing [selected]. */
@Composable
fun AccidentalSpinner(selected: Accidental, options: List<Accidental>, onSelect: (Accidental) -> Unit) {
    // Grid index i is options[i] in both directions. getValue throws for an option missing from
    // the map, and a selected value that is not among the options gives index -1.
    ImageGridDropdown(
        resIds = options.map { accidentalIds.getValue(it) },
        itemCount = options.size,
        columns = 1,
        selectedIndex = options.indexOf(selected),
        itemDescription = { "Accidental ${options[it]}" },
        onSelect = { onSelect(options[it]) }
    )
}
