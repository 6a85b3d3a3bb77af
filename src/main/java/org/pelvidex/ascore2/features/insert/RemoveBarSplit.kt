/*
 * Declares the operation that removes a bar split.
 */
package org.pelvidex.ascore2.features.insert

interface RemoveBarSplit {
    operator fun invoke()
}
