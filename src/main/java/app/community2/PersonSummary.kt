/*
 * Holds a public id, handle, display name and a photo value that may be null.
 */
package app.community2

data class PersonSummary(val publicId: String, val handle: String, val displayName: String, val photo: String?)
