package org.pelvidex.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(6.dp),
    large = RoundedCornerShape(10.dp)
)

/** The main screen's text, in the scheme's colours. */
val typographyDark = Typography()

/**
 * Popups show black on white; their body text is set a little heavier so it stands out from the
 * score behind.
 */
val typographyContrast = typographyDark.run {
    copy(
        bodyLarge = bodyLarge.copy(fontWeight = FontWeight.Medium),
        bodyMedium = bodyMedium.copy(fontWeight = FontWeight.Medium)
    )
}
