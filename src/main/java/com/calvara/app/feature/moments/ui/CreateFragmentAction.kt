package com.calvara.app.feature.moments.ui

/** Hands a state to [CreateFragment.render]. */
internal class CreateFragmentAction(private val receiver: CreateFragment) : (CreateUiState) -> Unit by receiver::render
