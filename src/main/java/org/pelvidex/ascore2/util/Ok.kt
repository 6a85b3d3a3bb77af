/*
 * Wraps any value, taken as the receiver, in a successful Result.
 */
package org.pelvidex.ascore2.util

fun <T> T.ok(): Result<T> = Result.success(this)
