package com.pelvidex.kscore.engine.core.representation

// Layout units: BLOCK_HEIGHT is the gap between two stave lines; the rest are measured in it.

const val BLOCK_HEIGHT = 20
const val BEAM_THICKNESS = BLOCK_HEIGHT / 2
const val TEXT_SIZE = BLOCK_HEIGHT * 2
const val TITLE_TEXT_SIZE = BLOCK_HEIGHT * 4
const val SUBTITLE_TEXT_SIZE = BLOCK_HEIGHT * 3
const val COMPOSER_TEXT_SIZE = BLOCK_HEIGHT * 2
const val DYNAMIC_HEIGHT = BLOCK_HEIGHT * 2
const val FERMATA_HEIGHT = BLOCK_HEIGHT * 2
const val NAVIGATION_HEIGHT = BLOCK_HEIGHT * 3
const val PAUSE_WIDTH = BLOCK_HEIGHT
const val REHEARSAL_MARK_SIZE = BLOCK_HEIGHT * 2
const val REHEARSAL_MARK_LINE_THICKNESS = BLOCK_HEIGHT / 5
const val VOLTA_HEIGHT = BLOCK_HEIGHT * 3
const val EXPRESSION_DASH_LENGTH = BLOCK_HEIGHT
const val EXPRESSION_DASH_GAP = BLOCK_HEIGHT
