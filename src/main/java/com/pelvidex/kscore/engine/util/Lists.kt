package com.pelvidex.kscore.engine.util

/** The list with each element equal to old swapped for new. */
fun <T> List<T>.replace(old: T, new: T): List<T> = map { if (it == old) new else it }
