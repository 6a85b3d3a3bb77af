package org.pelvidex.ui.create.compose.expanded

/** The pages of the expanded create flow: MetaData, Page2 (key to bars), Instruments. */
sealed class CreateRoute {
    object MetaData : CreateRoute()
    object Page2 : CreateRoute()
    object Instruments : CreateRoute()
}
