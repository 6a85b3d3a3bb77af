/*
 * Declares the quick score screen's one action, creating a score.
 */
package org.pelvidex.ui.quickscore.viewmodel

import org.pelvidex.ui.base.viewmodel.VMInterface

interface QuickScoreInterface : VMInterface {
    fun create()
}
