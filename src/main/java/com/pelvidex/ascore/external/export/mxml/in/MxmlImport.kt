/*
 * Reads a MusicXML score into the engine's Score in four steps: it parses the bytes, checks that
 * the root is score-partwise, gives each note without a voice voice 1, and maps the tree onto
 * MxmlScorePartwise before convertScore builds the score. unzipMxl is separate: it pulls the
 * MusicXML bytes out of a compressed .mxl archive, which is the kind of input importMxml takes.
 * Both report bad input as MalformedXmlException.
 */
package com.pelvidex.ascore.external.export.mxml.`in`

import com.pelvidex.ascore.external.export.mxml.`in`.converter.convertScore
import com.pelvidex.kscore.engine.core.score.Score
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import org.pelvidex.ascore2.external.export.mxml.out.MalformedXmlException
import org.pelvidex.ascore2.external.export.mxml.out.MxmlNode
import org.pelvidex.ascore2.external.export.mxml.out.MxmlRest
import org.pelvidex.ascore2.external.export.mxml.out.MxmlScorePartwise
import org.pelvidex.ascore2.external.export.xml.parseXml
import org.pelvidex.ascore2.external.export.xml.toKxml
import org.xml.sax.SAXException

/** The score a MusicXML document (score-partwise) holds. */
@Throws(MalformedXmlException::class)
fun importMxml(bytes: ByteArray): Score {
    // A SAXException becomes a MalformedXmlException, so callers catch one exception type; a null
    // message becomes "Not XML".
    val root = try {
        parseXml(bytes)
    } catch (e: SAXException) {
        throw MalformedXmlException(e.message ?: "Not XML")
    }
    // The root name is checked before mapping, so other document types fail here with their root
    // named.
    if (root.name != "score-partwise") throw MalformedXmlException("Not a partwise MusicXML score: ${root.name}")
    // Voices are filled in before mapping, so every note has a voice when NoteConverter keys its
    // voices. A null from toKxml means the tree would not map onto the class.
    val partwise = root.withVoices().toKxml(MxmlScorePartwise::class, MxmlRest().getPrefix())
        ?: throw MalformedXmlException("The score lacks its part list")
    return convertScore(partwise)
}

/** The node with every note that names no voice put in voice 1, as MusicXML reads it. */
private fun MxmlNode.withVoices(): MxmlNode =
    if (name == "note" && children.none { it.name == "voice" }) copy(children = children + MxmlNode("voice", "1"))
    else copy(children = children.map { it.withVoices() })

/**
 * The MusicXML document in a compressed MusicXML (.mxl) file: the one its META-INF/container.xml
 * names, else the first .xml or .musicxml file outside META-INF.
 */
@Throws(MalformedXmlException::class)
fun unzipMxl(bytes: ByteArray): ByteArray {
    // Every non-directory entry is read fully into memory and keyed by name; a later entry with
    // the same name replaces an earlier one.
    val entries = mutableMapOf<String, ByteArray>()
    ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
        generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entries[it.name] = zip.readBytes() }
    }
    // An unparsable container.xml is swallowed, leaving named null. Otherwise the first rootfile
    // in document order supplies its full-path.
    val named = entries["META-INF/container.xml"]?.let { container ->
        runCatching { parseXml(container) }.getOrNull()?.descendants()?.find { it.name == "rootfile" }
            ?.attributes?.find { it.name == "full-path" }?.value
    }
    // A null or unknown name finds nothing, so the fallback takes the first matching entry in
    // archive order, since mutableMapOf keeps insertion order.
    return entries[named] ?: entries.entries.firstOrNull { (name, _) ->
        !name.startsWith("META-INF") && (name.endsWith(".xml") || name.endsWith(".musicxml"))
    }?.value ?: throw MalformedXmlException("No MusicXML document in the file")
}

/**
 * Walks the tree in pre-order, starting with the node itself.
 */
private fun MxmlNode.descendants(): Sequence<MxmlNode> = sequenceOf(this) + children.asSequence().flatMap { it.descendants() }
