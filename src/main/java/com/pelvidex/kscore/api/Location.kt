package com.pelvidex.kscore.api

/** A point on a page of the laid-out score. */
data class Location(val page: Int, val x: Int, val y: Int)
