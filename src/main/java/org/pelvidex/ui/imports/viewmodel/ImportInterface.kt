/*
 * Declares two view-model entry points: start, and import of a URI.
 */
package org.pelvidex.ui.imports.viewmodel

import android.net.Uri
import org.pelvidex.ui.base.viewmodel.VMInterface

interface ImportInterface : VMInterface {
    fun start()

    fun import(uri : Uri)
}
