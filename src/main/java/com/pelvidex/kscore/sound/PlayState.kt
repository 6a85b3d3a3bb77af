/*
 * Whether playback is currently playing, paused or stopped.
 */
package com.pelvidex.kscore.sound

enum class PlayState {
    PLAYING, PAUSED, STOPPED
}
