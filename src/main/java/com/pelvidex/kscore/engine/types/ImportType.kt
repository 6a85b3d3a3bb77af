/*
 * The kinds of file that can be brought in.
 */
package com.pelvidex.kscore.engine.types

enum class ImportType {
    SAVE, MXL, XML, SOUNDFONT, TEXT
}
