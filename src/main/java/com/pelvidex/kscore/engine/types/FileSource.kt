/*
 * Where an opened score file came from.
 */
package com.pelvidex.kscore.engine.types

enum class FileSource {
    SAVE, AUTOSAVE, EXTERNAL, TEMPLATE
}
