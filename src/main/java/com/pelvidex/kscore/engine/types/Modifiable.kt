/*
 * Wraps a value with a changed flag and an ignore flag that is off by default.
 */
package com.pelvidex.kscore.engine.types

data class Modifiable<T>(val modified: Boolean, val value: T, val ignore: Boolean = false)
