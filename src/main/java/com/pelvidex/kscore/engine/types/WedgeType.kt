/*
 * Direction of a wedge, an event drawn from its start to an END.
 */
package com.pelvidex.kscore.engine.types

enum class WedgeType {
    CRESCENDO, DIMINUENDO
}
