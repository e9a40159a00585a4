package com.calvara.app.feature.safety.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.calvara.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

/** The hub's SOS prompt: call the emergency number or start an alert to the circle. */
class SafetySosBottomSheetFragment : BottomSheetDialogFragment() {
    var onCall911: (() -> Unit)? = null
    var onStartAlert: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (24 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(MaterialButton(context).apply {
                id = R.id.startButton
                setText(R.string.action_start_sos)
                setOnClickListener { dismiss(); onStartAlert?.invoke() }
            })
            addView(MaterialButton(context).apply {
                id = R.id.callEmergencyButton
                text = getString(R.string.circle_sos_call, getString(R.string.emergency_number))
                setOnClickListener { dismiss(); onCall911?.invoke() }
            })
        }
    }
}
