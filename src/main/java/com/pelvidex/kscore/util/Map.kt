/*
 * Adds two Iterable extensions: one totals Fraction values picked by a selector, the other folds
 * pairs into a persistent immutable map.
 */
package com.pelvidex.kscore.util

import com.pelvidex.kscore.engine.duration.dZero
import com.pelvidex.kscore.engine.duration.plus

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

import org.apache.commons.math3.fraction.Fraction

fun <T> Iterable<T>.sumOf(selector : ((T) -> Fraction)) : Fraction {
    // An empty iterable skips the loop and returns dZero() unchanged.
    var sum : Fraction = dZero()
    forEach {
        sum += selector(it)
    }
    return sum
}

fun <K, V> Iterable<Pair<K, V>> .toImmutableMap() : ImmutableMap<K, V> {
    var map = persistentMapOf<K, V>()
    forEach {
        // put returns a new persistent map, so the result must be reassigned; a repeated key keeps
        // its last value.
        map = map.put(it.first, it.second)
    }
    return map
}
