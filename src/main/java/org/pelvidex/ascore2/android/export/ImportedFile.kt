package org.pelvidex.ascore2.android.export

import com.pelvidex.kscore.engine.types.ImportType

/** A file picked for import: its name, what it holds, and its bytes. */
class ImportedFile(val fileName: String, val importType: ImportType, val bytes: ByteArray)
