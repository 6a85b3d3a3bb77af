/*
 * Declares a no-argument action that deletes whatever is currently selected.
 */
package org.pelvidex.ascore2.features.clipboard.usecases

interface DeleteSelection {
    operator fun invoke()
}
