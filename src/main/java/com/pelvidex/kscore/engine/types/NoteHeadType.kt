/*
 * Note head shapes, saved by constant name like every enum param.
 */
package com.pelvidex.kscore.engine.types

enum class NoteHeadType {
    NORMAL, CROSS, DIAMOND
}
