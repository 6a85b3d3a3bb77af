package org.pelvidex.ui.create.compose.compact

/**
 * Steps of the compact create flow. Each is an object because no step carries data of its own.
 */
sealed class CreateRoute {
    object Instruments : CreateRoute()
    object MetaData : CreateRoute()
    object KeySignature : CreateRoute()
    object Tempo : CreateRoute()
}
