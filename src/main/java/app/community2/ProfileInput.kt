/*
 * Pairs a handle with bio text, compared field by field as a data class.
 */
package app.community2

data class ProfileInput(val handle: String, val bio: String)
