/*
 * Error listing the required event params that were not supplied.
 */
package com.pelvidex.kscore.engine.eventadder

import com.pelvidex.kscore.engine.types.EventParam

data class ParamsMissing(val keys : List<EventParam>, override val message : String = "Require params: $keys") : Error(message)
