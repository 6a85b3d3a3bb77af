/*
 * Contract for copying bundled score templates into stored template files.
 */
package org.pelvidex.ascore2.features.load.usecases

interface InstallTemplates {
    operator fun invoke()
}
