package org.pelvidex.ascore2.util

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.score.Score

// Small helpers over kotlin.Result for the use cases and view models.

fun <T> ok(value: T): Result<T> = Result.success(value)

fun <T> failure(message: String): Result<T> = Result.failure(IllegalStateException(message))

/** The block's result, or a failure with what it threw. */
inline fun <T> tryResult(block: () -> Result<T>): Result<T> =
    try {
        block()
    } catch (e: Exception) {
        Result.failure(e)
    }

/** Runs the block on the score KScore holds; a failure where it holds none or the block throws. */
fun action(kScore: KScore, block: Score.() -> Any?): Result<Unit> = tryResult {
    kScore.score?.let { it.block(); ok(Unit) } ?: failure("No score")
}
