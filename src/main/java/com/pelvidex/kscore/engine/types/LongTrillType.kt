/*
 * Lists the long trill kinds, of which only a normal one exists.
 */
package com.pelvidex.kscore.engine.types

enum class LongTrillType
{
    NORMAL
}
