/*
 * Renders circle state from RequestsViewModel: each state collected while the view is started goes
 * to CirclesStateHandler, and every resume reloads the model and stores a push-tray token.
 * addCircleRow builds one card per call and appends it without clearing the list, so repeated
 * renders stack rows unless the caller empties the list first.
 */
package com.calvara.app.feature.safetycircle.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.calvara.app.R
import com.calvara.app.appContainer
import com.calvara.app.core.ui.BaseBindingFragment
import com.calvara.app.core.ui.collectWhenStarted
import app.ui.binding.CirclesBinding
import app.ui.binding.CircleCardBinding

/** Lists the user's circles and pending circle requests. */
internal class CirclesFragment : BaseBindingFragment<CirclesBinding>(CirclesBinding::inflate) {

    internal val viewModel: RequestsViewModel by viewModels { NavigationAction(1, this)() as ViewModelProvider.Factory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        collectWhenStarted(viewModel.state, CirclesStateHandler(this))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from another screen.
        viewModel.load()
        appContainer().pushTray.storeToken("circle-requests")
    }

    /**
     * Adds a circle row to [list]. Each action is a label resource and a click
     * handler; a missing action hides its button, and all buttons are disabled
     * while [busy].
     */
    internal fun addCircleRow(
        list: LinearLayout,
        title: String,
        busy: Boolean,
        primary: Pair<Int, () -> Unit>?,
        second: Pair<Int, () -> Unit>?,
        third: Pair<Int, () -> Unit>?,
    ) {
        // Not attached on inflate, so the row joins the list only after its buttons are
        // configured.
        val row = CircleCardBinding.inflate(layoutInflater, list, false)
        row.circleLine.text = title
        for ((button, action) in listOf(
            row.primaryButton to primary,
            row.secondButton to second,
            row.thirdButton to third,
        )) {
            button.isVisible = action != null
            if (action != null) {
                button.setText(action.first)
                // With busy true, two given actions both show disabled, while a null third stays
                // hidden.
                button.isEnabled = !busy
                button.setOnClickListener { action.second() }
            }
        }
        list.addView(row.root)
    }
}
