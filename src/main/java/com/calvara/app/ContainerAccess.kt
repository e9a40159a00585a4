package com.calvara.app

import android.app.Activity
import androidx.fragment.app.Fragment

fun Activity.appContainer(): AppContainer {
    // Both helpers throw ClassCastException if the application is not a CalvaRaApp.
    return (application as CalvaRaApp).container
}

fun Fragment.appContainer(): AppContainer {
    return (requireActivity().application as CalvaRaApp).container
}
