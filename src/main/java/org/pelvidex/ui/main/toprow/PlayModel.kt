/*
 * Screen state for the play button: only the player's current PlayState.
 */
package org.pelvidex.ui.main.toprow

import com.pelvidex.kscore.sound.PlayState

import org.pelvidex.ui.base.viewmodel.VMModel

data class PlayModel(val playState: PlayState) : VMModel()
