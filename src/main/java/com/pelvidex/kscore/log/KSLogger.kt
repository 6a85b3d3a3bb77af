package com.pelvidex.kscore.log

import timber.log.Timber

/** Sends the engine's log to Android's log, through Timber, once it is created. */
class KSLogger {
    init {
        if (Timber.treeCount == 0) Timber.plant(Timber.DebugTree())
    }
}

fun ksLoge(msg: String) = Timber.e(msg)

fun ksLogt(msg: String) = Timber.d(msg)

fun ksLogv(msg: String) = Timber.v(msg)
