/*
 * Pairs an event address with a page number for a playback marker.
 */
package org.pelvidex.ascore2.features.sound.model

import com.pelvidex.kscore.engine.types.EventAddress

data class PlaybackMarkerInfo(val eventAddress: EventAddress, val page: Int)
