package com.calvara.app.core.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calvara.app.AppViewModelFactory
import androidx.navigation.fragment.findNavController
import com.calvara.app.AppResources
import kotlinx.coroutines.flow.Flow

/** The function-call form of [collectWhenStarted]. */
fun <T> collectWithLifecycle(fragment: Fragment, flow: Flow<T>, collector: (T) -> Unit) =
    fragment.collectWhenStarted(flow, collector)

/** Leaves this screen for the one below it. */
fun Fragment.navigateBack() {
    findNavController().popBackStack()
}

/** A short note that the action went through. */
fun Fragment.showDoneFeedback() {
    Toast.makeText(requireContext(), AppResources.Strings.action_done, Toast.LENGTH_SHORT).show()
}

/** The app's view-model factory for this fragment's screen. */
val Fragment.appViewModelFactory: ViewModelProvider.Factory get() = AppViewModelFactory(requireContext())

fun Fragment.appViewModelFactory(): ViewModelProvider.Factory = appViewModelFactory
