/*
 * Singleton that supplies the interface's default setParam, which accumulates hard offsets.
 */
package com.pelvidex.kscore.engine.eventadder.subadders

object MoveableSubAdder : MoveableSubAdderIf
