package com.pelvidex.kscore.engine.beam
