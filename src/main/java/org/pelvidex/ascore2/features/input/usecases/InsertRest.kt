/*
 * Contract for inserting a rest, with no arguments and no result.
 */
package org.pelvidex.ascore2.features.input.usecases

interface InsertRest {
    operator fun invoke()
}
