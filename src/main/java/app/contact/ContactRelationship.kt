/*
 * Each relationship carries the string resource id of its label, so a label comes from resources
 * and not from the constant's name. The six constants each point at their own relationship_ string
 * in AppResources.Strings.
 */
package app.contact

import androidx.annotation.StringRes
import com.calvara.app.AppResources

/** How a safety contact is related to the user. */
enum class ContactRelationship(@StringRes val labelRes: Int) {
    FAMILY(AppResources.Strings.relationship_family),
    PARTNER(AppResources.Strings.relationship_partner),
    FRIEND(AppResources.Strings.relationship_friend),
    COLLEAGUE(AppResources.Strings.relationship_colleague),
    NEIGHBOR(AppResources.Strings.relationship_neighbor),
    OTHER(AppResources.Strings.relationship_other),
}
