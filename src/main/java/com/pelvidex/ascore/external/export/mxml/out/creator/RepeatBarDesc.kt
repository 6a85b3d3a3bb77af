package com.pelvidex.ascore.external.export.mxml.out.creator

/** A MusicXML measure repeat: whether it starts or stops one, and its slashes. */
data class RepeatBarDesc(val start: Boolean, val slashes: Int)
