/*
 * A plain value holding four integers; as a data class it compares and copies by value.
 */
package com.pelvidex.kscore.api

data class Rectangle(val x: Int, val y: Int, val width: Int, val height: Int)
