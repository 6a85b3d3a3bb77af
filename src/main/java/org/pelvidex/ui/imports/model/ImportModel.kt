/*
 * Immutable state holding name, action and sub-action text, with progress defaulting to 1f.
 */
package org.pelvidex.ui.imports.model

import org.pelvidex.ui.base.viewmodel.VMModel

data class ImportModel(
    val name: String,
    val action: String,
    val subAction: String,
    val progress : Float = 1f
) : VMModel()
