/*
 * Converts the score's event maps and param values to and from JSON for Saver and Loader. Each
 * EventMap becomes an array of entries, and eventMapFromJson folds those entries back into an
 * EventMap through putEvent. Param values pass through valueToJson and valueFromJson, which
 * recurse into pairs, lists and composite values. Each tag the writer emits therefore needs a
 * matching reader branch, or a saved score will not load. Addresses are positional arrays, so the
 * writing and reading orders must stay the same.
 */
package com.pelvidex.kscore.saveload

import com.pelvidex.kscore.engine.beam.BeamMember
import com.pelvidex.kscore.engine.core.area.Coord
import com.pelvidex.kscore.engine.eventadder.subadders.ChordDecoration
import com.pelvidex.kscore.engine.map.EventMap
import com.pelvidex.kscore.engine.types.Accidental
import com.pelvidex.kscore.engine.types.Event
import com.pelvidex.kscore.engine.types.EventAddress
import com.pelvidex.kscore.engine.types.EventParam
import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.NoteLetter
import com.pelvidex.kscore.engine.types.Ornament
import com.pelvidex.kscore.engine.types.OrnamentType
import com.pelvidex.kscore.engine.types.Pitch
import com.pelvidex.kscore.engine.types.StaveId
import org.apache.commons.math3.fraction.Fraction
import org.json.JSONArray
import org.json.JSONObject

// The app's own save format: the score as JSON text in UTF-8. Each level of the score (score,
// part, stave, bar, voice) is an object holding its "events", each [type, address, params], and
// the level below it. A param value that JSON has no type for is an array naming what it is
// first: ["fraction", 1, 4], ["enum", "com...ClefType", "TREBLE"], ["list", ...]...

internal const val FORMAT_VERSION = 1

/**
 * Event types and param names are stored by their constant names. Renaming a constant makes
 * valueOf throw on older saves, and Loader turns that throw into a failed load.
 */
internal fun EventMap.toJson(): JSONArray = JSONArray(events.map { (key, event) ->
    JSONArray(listOf(event.eventType.name, key.eventAddress.toJson(),
        JSONObject().also { params -> event.params.forEach { (param, value) -> params.put(param.name, valueToJson(value)) } }))
})

/**
 * Index 0 of each entry is the type name, index 1 the address array and index 2 the params object.
 */
internal fun eventMapFromJson(json: JSONArray): EventMap = (0 until json.length()).fold(EventMap()) { map, index ->
    val entry = json.getJSONArray(index)
    val params = entry.getJSONObject(2)
    map.putEvent(addressFromJson(entry.getJSONArray(1)), Event(EventType.valueOf(entry.getString(0)),
        params.keys().asSequence().associate { EventParam.valueOf(it) to valueFromJson(params.get(it)) }))
}

/**
 * The fields are written in a fixed order that addressFromJson reads back by index. For example,
 * bar 3 at offset 1/4 on stave 1.1 becomes [3, ["fraction",1,4], null, 1, 1, 0, 0, 0, 0].
 */
private fun EventAddress.toJson() = JSONArray(listOf(
    barNum, valueToJson(offset), valueToJson(graceOffset), staveId.main, staveId.sub, voice, id, upDown, number
))

/**
 * A missing grace offset reads back as null, while offset must hold a fraction for the non-null
 * cast to pass.
 */
private fun addressFromJson(json: JSONArray) = EventAddress(
    json.getInt(0), valueFromJson(json.get(1)) as Fraction, valueFromJson(json.get(2)) as Fraction?,
    StaveId(json.getInt(3), json.getInt(4)), json.getInt(5), json.getInt(6), json.getInt(7), json.getInt(8)
)

/**
 * The tag is the array's first item, and valueFromJson switches on it.
 */
private fun tagged(tag: String, vararg values: Any?) = JSONArray(listOf(tag, *values))

/** The value as JSON; throws for a type the format does not know. */
internal fun valueToJson(value: Any?): Any = when (value) {
    // JSONObject.put with a null value removes the key, so NULL keeps a null-valued param present.
    null -> JSONObject.NULL
    is Boolean, is Int, is String -> value
    is Long -> tagged("long", value.toString())
    is Float -> tagged("float", value.toString())
    is Double -> tagged("double", value.toString())
    is Fraction -> tagged("fraction", value.numerator, value.denominator)
    // A constant with a body of its own is a subclass of its enum
    is Enum<*> -> tagged("enum", value.javaClass.let { if (it.isEnum) it else it.superclass }.name, value.name)
    is Pitch -> tagged("pitch", value.noteLetter.name, value.accidental.name, value.octave)
    is Coord -> tagged("coord", value.x, value.y)
    is Pair<*, *> -> tagged("pair", valueToJson(value.first), valueToJson(value.second))
    is EventAddress -> tagged("address", value.toJson())
    is Ornament -> tagged("ornament", valueToJson(value.ornamentType), valueToJson(value.accidentalAbove), valueToJson(value.accidentalBelow))
    is BeamMember -> tagged("beamMember", valueToJson(value.offset), valueToJson(value.duration), valueToJson(value.realDuration))
    is ChordDecoration<*> -> tagged("decoration", value.up, valueToJson(value.items.toList()), valueToJson(value.shift))
    is List<*> -> tagged("list", *value.map { valueToJson(it) }.toTypedArray())
    else -> throw IllegalArgumentException("A ${value.javaClass.name} can't be saved")
}

/** The value valueToJson gave the JSON for. */
internal fun valueFromJson(json: Any): Any? {
    // This check must come before the array test, since NULL is not an array and would otherwise
    // be returned as itself.
    if (json == JSONObject.NULL) return null
    if (json !is JSONArray) return json
    fun item(index: Int) = valueFromJson(json.get(index))
    // Each branch mirrors a valueToJson case. For "enum", first throws where the saved constant
    // name no longer exists in the loaded class.
    return when (val tag = json.getString(0)) {
        "long" -> json.getString(1).toLong()
        "float" -> json.getString(1).toFloat()
        "double" -> json.getString(1).toDouble()
        "fraction" -> Fraction(json.getInt(1), json.getInt(2))
        "enum" -> Class.forName(json.getString(1)).enumConstants!!.first { (it as Enum<*>).name == json.getString(2) }
        "pitch" -> Pitch(NoteLetter.valueOf(json.getString(1)), Accidental.valueOf(json.getString(2)), json.getInt(3))
        "coord" -> Coord(json.getInt(1), json.getInt(2))
        "pair" -> item(1) to item(2)
        "address" -> addressFromJson(json.getJSONArray(1))
        "ornament" -> Ornament(item(1) as OrnamentType, item(2) as Accidental?, item(3) as Accidental?)
        "beamMember" -> BeamMember(item(1) as Fraction, item(2) as Fraction, item(3) as Fraction)
        "decoration" -> @Suppress("UNCHECKED_CAST") ChordDecoration(json.getBoolean(1), item(2) as List<Any>, item(3) as Coord)
        "list" -> (1 until json.length()).map { item(it) }
        else -> throw IllegalArgumentException("Unknown value type $tag")
    }
}
