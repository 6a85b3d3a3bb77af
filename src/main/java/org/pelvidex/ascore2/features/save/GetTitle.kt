/*
 * Contract for reading the title of the score as a string.
 */
package org.pelvidex.ascore2.features.save

interface GetTitle {
    operator fun invoke() : String
}
