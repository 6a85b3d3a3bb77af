/*
 * Names five articulation marks, from accent through to tenuto.
 */
package com.pelvidex.kscore.engine.types

enum class ArticulationType {
    ACCENT, MARCATO, STACCATISSIMO, STACCATO, TENUTO
}
