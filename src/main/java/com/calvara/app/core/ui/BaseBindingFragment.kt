/*
 * Base fragment that inflates its ViewBinding with the function passed to the constructor and
 * hands the root to the fragment. For subclasses whose class name SocialFeatures.isSocialFeature
 * accepts, getContext returns a ContextThemeWrapper with ThemeOverlay_IRL_Social.
 * onGetLayoutInflater then clones the inflater into that context, so their views are inflated with
 * the overlay. The wrapper is dropped in onDetach.
 */
package com.calvara.app.core.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calvara.app.AppResources
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding

/**
 * binding is set when the view is created and cleared in onDestroyView.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment() {

    private var _binding: VB? = null
    private var paletteBase: Context? = null
    private var paletteContext: Context? = null
    /**
     * Computed once per instance from the runtime class name, so each subclass is judged by its
     * own name, not by this base class.
     */
    private val wearsSocialPalette =
        SocialFeatures.isSocialFeature(javaClass.name)

    val binding: VB
        get() {
            val current = _binding
            // Access before the view exists or after onDestroyView throws rather than returning a stale view.
            if (current == null) throw IllegalStateException("Binding accessed outside of the view lifecycle")
            return current
        }

    // Social screens get their own theme overlay, cached per base context
    final override fun getContext(): Context? {
        val contextSuper = super.getContext() ?: return null
        if (!wearsSocialPalette) return contextSuper

        // The identity check rebuilds the wrapper whenever the host context differs from the one
        // it was built on, so a wrapper around an earlier context is not handed out.
        if (paletteBase !== contextSuper) {
            paletteBase = contextSuper
            paletteContext = ContextThemeWrapper(contextSuper, AppResources.Styles.ThemeOverlay_IRL_Social)
        }
        return paletteContext
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var inflater = super.onGetLayoutInflater(savedInstanceState)
        if (wearsSocialPalette) {
            // requireContext goes through the overridden getContext, so the clone is bound to the
            // themed wrapper rather than the plain host context.
            inflater = inflater.cloneInContext(requireContext())
        }
        return inflater
    }

    final override fun onDetach() {
        super.onDetach()
        paletteContext = null
        paletteBase = null
    }

    /**
     * attachToParent is false because the fragment manager adds the returned root to the container
     * itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
