package com.calvara.app.feature.moments.ui

import app.moments.MomentRepository

/** Forwards two strings to [MomentRepository.findPair]. */
internal class PersonPairLookup(private val receiver: MomentRepository) :
  (String, String) -> Pair<String, String>? by receiver::findPair
