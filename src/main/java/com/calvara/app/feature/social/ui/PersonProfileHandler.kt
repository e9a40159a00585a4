/*
 * Function object that forwards each emitted profile state to the fragment's render.
 */
package com.calvara.app.feature.social.ui

internal class PersonProfileHandler(private val fragment: PersonProfileFragment) : (PersonProfileUiState) -> Unit {
    override fun invoke(state: PersonProfileUiState) = fragment.render(state)
}
