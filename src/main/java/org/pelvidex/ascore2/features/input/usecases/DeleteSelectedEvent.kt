/*
 * Contract for deleting the selected event, with no arguments and no result.
 */
package org.pelvidex.ascore2.features.input.usecases

interface DeleteSelectedEvent {
    operator fun invoke()
}
