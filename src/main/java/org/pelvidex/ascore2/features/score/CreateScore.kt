package org.pelvidex.ascore2.features.score

/** Makes a new score from the wizard's choices the one being edited. */
interface CreateScore {
    operator fun invoke(descriptor: NewScoreDescriptor)
}
