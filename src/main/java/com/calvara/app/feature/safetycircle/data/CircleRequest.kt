/*
 * Holds a validated circle request: its id and the owner's name.
 */
package com.calvara.app.feature.safetycircle.data

data class CircleRequest(
    val id: String,
    val ownerName: String,
)
