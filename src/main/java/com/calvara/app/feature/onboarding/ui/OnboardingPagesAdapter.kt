/*
 * Shows a fixed list of onboarding pages as RecyclerView rows, each with an icon, a title and a
 * description. onCreateViewHolder inflates the row layout and finds its three child views by id,
 * building a binding that the holder keeps. onBindViewHolder fills those views from the page at
 * the given position. The icon is either a moth drawn in theme colors or an image resource, and it
 * is tinted with the primary color only when the page asks for a tint and is not a butterfly page.
 */
package com.calvara.app.feature.onboarding.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.color.MaterialColors

import app.ui.binding.OnboardingPageBinding

import com.calvara.app.AppResources
import com.calvara.app.core.ui.components.MothDrawable

class OnboardingPagesAdapter(
    private val pages: List<OnboardingPage>
) : RecyclerView.Adapter<OnboardingPagesAdapter.PageViewHolder>() {

    /**
     * Keeps the binding so that binding a row reaches its three child views without looking them
     * up again.
     */
    class PageViewHolder(val binding: OnboardingPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        /**
         * attachToRoot is false because the RecyclerView adds the row itself.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(AppResources.Layout.item_onboarding_page, parent, false)
        // Each child is looked up in turn; the id last tried names the missing view
        var missingId = AppResources.Id.pageDescription
        val pageDescription = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
        if (pageDescription != null) {
            missingId = AppResources.Id.pageIcon
            val pageIcon = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
            if (pageIcon != null) {
                missingId = AppResources.Id.pageTitle
                val pageTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (pageTitle != null) {
                    // The root view is cast to LinearLayout, so a layout with a different root
                    // type throws ClassCastException here.
                    val binding = OnboardingPageBinding(
                        view as LinearLayout,
                        pageDescription,
                        pageIcon,
                        pageTitle
                    )
                    return PageViewHolder(binding)
                }
            }
        }
        /**
         * Reached only when one of the three lookups returns null, and missingId then holds that
         * view's id.
         */
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.binding.apply {
            if (page.butterfly) {
                val context = pageIcon.context
                // Theme colors are resolved through a throwaway view of this context
                val themedView = View(context)
                // The size scales 72 dp to pixels; for example, at density 2.75 it gives 198 px.
                pageIcon.setImageDrawable(
                    MothDrawable(
                        wing = MaterialColors.getColor(themedView, AppResources.Attr.colorLime),
                        edge = MaterialColors.getColor(themedView, AppResources.Attr.colorOnLime),
                        intrinsicPx = (72 * context.resources.displayMetrics.density).toInt()
                    )
                )
            } else {
                pageIcon.setImageResource(page.iconRes)
            }
            // The tint is set on every bind, including null, so a recycled holder never keeps the
            // tint of an earlier page; moth pages stay untinted and keep their own colors.
            pageIcon.imageTintList = if (page.tinted && !page.butterfly) {
                ColorStateList.valueOf(
                    MaterialColors.getColor(pageIcon, com.google.android.material.R.attr.colorPrimary)
                )
            } else {
                null
            }
            pageTitle.setText(page.titleRes)
            pageDescription.setText(page.descriptionRes)
        }
    }

    override fun getItemCount(): Int = pages.size
}
