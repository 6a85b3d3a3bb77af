package unnamed

import com.pelvidex.kscore.engine.types.FileSource

/** A stored score: its name, its file's path, the store it is in, and when it was last saved or loaded (ms since 1970). */
data class FileInfo(val name: String, val path: String, val fileSource: FileSource, val accessTime: Long)
