package going

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.calvara.app.AppResources

/**
 * The going-there sheet's "tell someone" row: closes the sheet and hands the place line to the
 * share sheet, so the person can tell someone where they are going.
 */
class TellRowListener(
    private val dialog: Dialog,
    private val fragment: Fragment,
    private val context: Context,
    private val placeName: String?,
    private val destination: GoingThere.Destination,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        val line = placeName?.let { context.getString(AppResources.Strings.going_place_line, it) }
            ?: context.getString(AppResources.Strings.going_no_place_line)
        val text = listOfNotNull(line, destination.address).joinToString(", ")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        try {
            fragment.startActivity(Intent.createChooser(send, null))
        } catch (_: ActivityNotFoundException) {
            // No app to share with.
        }
    }
}
