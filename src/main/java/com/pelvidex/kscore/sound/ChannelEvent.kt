/*
 * Pairs an engine Event with the integer channel it belongs to.
 */
package com.pelvidex.kscore.sound

import com.pelvidex.kscore.engine.types.Event

data class ChannelEvent(val channel:Int, val event: Event)
