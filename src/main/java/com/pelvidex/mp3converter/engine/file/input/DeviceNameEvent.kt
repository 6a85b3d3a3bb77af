/*
 * Meta event carrying device name text, compared by value as a data class.
 */
package com.pelvidex.mp3converter.engine.file.input

internal data class DeviceNameEvent(val text: String) : MetaEvent(5)
