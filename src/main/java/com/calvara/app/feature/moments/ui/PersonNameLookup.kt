package com.calvara.app.feature.moments.ui

import app.moments.MomentRepository

/** Looks up a name through [MomentRepository.findName]. */
internal class PersonNameLookup(private val receiver: MomentRepository) :
  (String) -> String? by receiver::findName
