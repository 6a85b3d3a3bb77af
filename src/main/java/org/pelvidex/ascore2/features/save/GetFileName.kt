/*
 * Contract for reading the score's current file name as a string.
 */
package org.pelvidex.ascore2.features.save

interface GetFileName {
    operator fun invoke() : String
}
