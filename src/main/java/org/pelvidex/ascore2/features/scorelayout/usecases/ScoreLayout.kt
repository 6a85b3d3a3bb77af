package org.pelvidex.ascore2.features.scorelayout.usecases

/** The size of every page, in score units, and how many pages the score has. */
data class ScoreLayout(val width: Int, val height: Int, val numPages: Int)
