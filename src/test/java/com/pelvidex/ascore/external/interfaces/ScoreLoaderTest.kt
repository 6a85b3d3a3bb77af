/*
 * Imports a small two-part MusicXML document through ScoreLoader.setImportedScore, both as plain
 * XML and zipped as MXL. It then reads the resulting score back from the KScore single registered
 * in Koin. The checks cover the title, part names, stave counts, clefs, key, time,
 * written-to-sounding pitches, a chord, an articulation and rests filled in where a staff has no
 * notes. Koin is started with KScore and Loader singles before each test and stopped after it.
 */
package com.pelvidex.ascore.external.interfaces

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.core.score.Score
import com.pelvidex.kscore.engine.duration.crotchet
import com.pelvidex.kscore.engine.duration.minim
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.ArticulationType
import com.pelvidex.kscore.engine.types.ClefType
import com.pelvidex.kscore.engine.types.DurationType
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.ImportType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import com.pelvidex.kscore.engine.types.ea
import com.pelvidex.kscore.engine.types.ez
import com.pelvidex.kscore.saveload.Loader
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.apache.commons.math3.fraction.Fraction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get

class ScoreLoaderTest {
    /**
     * P1 has 2 divisions per crotchet, so durations 2, 4 and 6 are a crotchet, a minim and three
     * crotchets. Its transpose is two semitones down. P2 has 1 division per crotchet and two
     * staves. Its backup of 3 returns to the start of the bar, so the staff-2 C in voice 5 starts
     * at offset 0.
     */
    private val xml = """<?xml version="1.0" encoding="UTF-8"?>
        <!DOCTYPE score-partwise PUBLIC "-//Recordare//DTD MusicXML 3.1 Partwise//EN" "http://www.musicxml.org/dtds/partwise.dtd">
        <score-partwise version="3.1">
          <work><work-title>Duet</work-title></work>
          <part-list>
            <score-part id="P1"><part-name>Clarinet in B&#9837;</part-name></score-part>
            <score-part id="P2"><part-name>Piano</part-name></score-part>
          </part-list>
          <part id="P1">
            <measure number="1">
              <attributes><divisions>2</divisions><key><fifths>0</fifths></key><time><beats>3</beats><beat-type>4</beat-type></time>
                <clef><sign>G</sign><line>2</line></clef><transpose><diatonic>-1</diatonic><chromatic>-2</chromatic></transpose></attributes>
              <note><pitch><step>D</step><octave>5</octave></pitch><duration>2</duration><voice>1</voice><type>quarter</type>
                <notations><articulations><staccato/></articulations></notations></note>
              <note><pitch><step>F</step><alter>1</alter><octave>5</octave></pitch><duration>4</duration><voice>1</voice><type>half</type></note>
              <note><chord/><pitch><step>A</step><octave>5</octave></pitch><duration>4</duration><voice>1</voice><type>half</type></note>
            </measure>
            <measure number="2"><note><rest/><duration>6</duration></note></measure>
          </part>
          <part id="P2">
            <measure number="1">
              <attributes><divisions>1</divisions><key><fifths>-2</fifths></key><time><beats>3</beats><beat-type>4</beat-type></time><staves>2</staves>
                <clef number="1"><sign>G</sign><line>2</line></clef><clef number="2"><sign>F</sign><line>4</line></clef></attributes>
              <note><pitch><step>B</step><alter>-1</alter><octave>4</octave></pitch><duration>3</duration><voice>1</voice><type>half</type><dot/><staff>1</staff></note>
              <backup><duration>3</duration></backup>
              <note><pitch><step>C</step><octave>3</octave></pitch><duration>1</duration><voice>5</voice><type>quarter</type><staff>2</staff></note>
            </measure>
            <measure number="2">
              <note><pitch><step>A</step><octave>4</octave></pitch><duration>3</duration><voice>1</voice><type>half</type><dot/><staff>1</staff></note>
            </measure>
          </part>
        </score-partwise>""".toByteArray()

    @Before
    fun setUp() {
        // imported reads the score from this KScore single, so the import must land in this same
        // instance for the checks to see it.
        startKoin { modules(module { single { KScore() }; single<Loader> { Loader() } }) }
    }

    @After
    fun tearDown() = stopKoin()

    private fun imported(bytes: ByteArray, importType: ImportType): Score {
        ScoreLoader().setImportedScore(bytes, importType) { _, _, _ -> false }
        // Fails with a null-pointer exception if the import left no score.
        return get<KScore>(KScore::class.java).score!!
    }

    /**
     * Every address built here is in voice 1, so notes imported in another voice are expected to
     * be renumbered to voice 1.
     */
    private fun at(part: Int, stave: Int, bar: Int, offset: Fraction = Fraction.ZERO) =
        ea(bar, offset).copy(staveId = StaveId(part, stave), voice = 1)

    /**
     * Setting id to 0 before comparing gathers every NOTE at the address, so all the pitches of a
     * chord come back, not just the first.
     */
    private fun Score.pitches(address: EventAddress) =
        events.filterKeys { it.eventType == EventType.NOTE && it.eventAddress.copy(id = 0) == address }
            .values.map { it.getParam<Pitch>(EventParam.PITCH) }

    /**
     * Pairs the DURATION subtype with its length, so a single comparison tells chord from rest and
     * checks the length too. It is null when no duration event exists there.
     */
    private fun Score.duration(address: EventAddress) =
        getEvent(EventType.DURATION, address)?.let { it.subType to it.getParam<Fraction>(EventParam.DURATION) }

    @Test
    fun aMusicXmlDocumentBecomesTheScore() {
        val score = imported(xml, ImportType.XML)
        assertEquals("Duet", score.title)
        assertEquals(listOf("Clarinet in B\u266d", "Piano"), (1..2).map { score.getEvent(EventType.PART, ez(0).copy(staveId = StaveId(it, 0)))?.getParam<String>(EventParam.NAME) })
        assertEquals(listOf(1, 2), (1..2).map { score.numStaves(it) })
        assertEquals(ClefType.BASS, score.getEvent(EventType.CLEF, at(2, 2, 1))?.subType)
        // the key is the score's, as it sounds: the clarinet's written C major is Bb major
        assertEquals(-2, score.getEvent(EventType.KEY_SIGNATURE, ez(1))?.getParam<Int>(EventParam.SHARPS))
        // The time signature's numerator and denominator come from beats 3 and beat-type 4.
        assertEquals(listOf(3, 4), score.getEvent(EventType.TIME_SIGNATURE, ez(1))?.params?.let { listOf(it[EventParam.NUMERATOR], it[EventParam.DENOMINATOR]) })
        // the clarinet's notes sound a tone lower than written; the second is a chord
        assertEquals(listOf(Pitch(NoteLetter.C, octave = 5)), score.pitches(at(1, 1, 1)))
        // Duration 4 at 2 divisions per crotchet is a minim, starting after the crotchet D.
        assertEquals(DurationType.CHORD to minim(), score.duration(at(1, 1, 1, crotchet())))
        assertEquals(listOf(Pitch(NoteLetter.E, octave = 5), Pitch(NoteLetter.G, octave = 5)), score.pitches(at(1, 1, 1, crotchet())))
        // The staccato is attached to the first note's address.
        assertEquals(ArticulationType.STACCATO, score.getEvent(EventType.ARTICULATION, at(1, 1, 1))?.subType)
        // The rest's duration 6 at 2 divisions is three crotchets, so bar 2 is a 3/4 rest.
        assertEquals(DurationType.REST to Fraction(3, 4), score.duration(at(1, 1, 2)))
        // the piano's second staff, in its voice 5, and filled with rests where it has no notes
        assertEquals(listOf(Pitch(NoteLetter.B, Accidental.FLAT)), score.pitches(at(2, 1, 1)))
        // The staff-2 C was in voice 5, yet it is found at voice 1 of stave 2.2.
        assertEquals(listOf(Pitch(NoteLetter.C, octave = 3)), score.pitches(at(2, 2, 1)))
        // Staff 2 has only a crotchet C, so a rest of 1/2 fills the bar from 1/4 to 3/4.
        assertEquals(DurationType.REST to minim(), score.duration(at(2, 2, 1, crotchet())))
        // P2's measure 2 has nothing on staff 2, so that stave gets a whole-bar 3/4 rest.
        assertEquals(DurationType.REST to Fraction(3, 4), score.duration(at(2, 2, 2)))
    }

    @Test
    fun compressedMusicXmlIsTheDocumentItsContainerNames() {
        // Builds an MXL zip in memory. container.xml names music/duet.xml, and other.xml, a nearly
        // empty score, is written before it. Only an import that follows the container's full-path
        // matches the plain import.
        val mxl = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                listOf("META-INF/container.xml" to """<container><rootfiles><rootfile full-path="music/duet.xml"/></rootfiles></container>""".toByteArray(),
                    "other.xml" to "<score-partwise/>".toByteArray(), "music/duet.xml" to xml).forEach { (name, bytes) ->
                    zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
                }
            }
        }.toByteArray()
        // Each call imports into the same KScore, but imported returns each score before the next
        // call replaces it, so two full Score values are compared.
        assertEquals(imported(xml, ImportType.XML), imported(mxl, ImportType.MXL))
    }
}
