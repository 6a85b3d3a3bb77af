package com.pelvidex.kscore.engine.eventadder

import com.pelvidex.kscore.engine.core.score.Score

fun <R> ok(r: R): ASResult<Nothing, R> = Right(r)

/** f on the value of a success, keeping what the result reported; a Left stays as it is. */
@Suppress("UNCHECKED_CAST")
fun <L, R, R2> then(result: ASResult<L, R>, f: (R) -> ASResult<L, R2>): ASResult<L, R2> {
    val (value, messages) = when (result) {
        is Right -> result.r to result.messages
        is Warning<*, R> -> result.r to result.messages + result.l
        else -> return result as ASResult<L, R2>
    }
    return when (val next = f(value)) {
        is Right -> next.copy(messages = messages + next.messages)
        is Left -> next.copy(messages = messages + next.messages)
        is Warning<*, R2> -> (next as Warning<Failure, R2>).copy(messages = messages + next.messages) as ASResult<L, R2>
        else -> next
    }
}

/** f over each item in turn, on the score the last one gave; the first failure stops it. */
fun <T> Score.fold(items: Iterable<T>, f: Score.(T) -> ASResult<Failure, Score>): ASResult<Failure, Score> =
    items.fold(ok(this) as ASResult<Failure, Score>) { result, item -> then(result) { it.f(item) } }

/** f on the value, or a NotFound failure where there is none. */
fun <T, R> T?.ifNullError(f: (T) -> ASResult<Failure, R>): ASResult<Failure, R> =
    this?.let(f) ?: Left(NotFound("Required value missing"))

/** f on the value, or restore as a success where there is none. */
fun <T, R> T?.ifNullRestore(restore: R, f: (T) -> ASResult<Failure, R>): ASResult<Failure, R> =
    this?.let(f) ?: ok(restore)
