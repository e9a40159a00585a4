/*
 * A focusable status card whose label, headline, detail and tinted icon come from a
 * StatusCardContent. updateContent remembers the last content and ignores equal repeats. The first
 * content, or any change while system animators are disabled, is bound at once. Otherwise the
 * inner content fades out, is rebound, then fades back in. bindContent resolves the tone colour
 * and strings, writes every child, and sets one combined description on the card. The inner views
 * are hidden from accessibility, so the card is announced as a single item.
 */
package com.calvara.app.core.ui.components

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import com.calvara.app.AppResources
import app.ui.binding.SafetyStatusBinding

/**
 * A safety status card: a label, a headline, a detail line and an icon in a rounded tonal
 * container. Change content through [updateContent]; changes cross-fade when animations are
 * enabled, while the first content is shown immediately.
 */
class SafetyStatusCardView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val binding: SafetyStatusBinding
    /**
     * Last content passed to updateContent; null until the first call.
     */
    private var currentContent: StatusCardContent? = null

    init {
        LayoutInflater.from(context).inflate(
            AppResources.Layout.view_safety_status_card,
            this,
            true,
        )
        // Each of the six required children is looked up in turn, and the first one missing names
        // the error.
        binding = run {
            // Each child the layout must contain; the first missing one is named in the error.
            var missingId = AppResources.Id.statusContent
            val statusContent = ViewBindings.findChildViewById<LinearLayout>(this, missingId)
            if (statusContent != null) {
                missingId = AppResources.Id.statusDetail
                val statusDetail = ViewBindings.findChildViewById<TextView>(this, missingId)
                if (statusDetail != null) {
                    missingId = AppResources.Id.statusHeadline
                    val statusHeadline = ViewBindings.findChildViewById<TextView>(this, missingId)
                    if (statusHeadline != null) {
                        missingId = AppResources.Id.statusIcon
                        val statusIcon = ViewBindings.findChildViewById<ImageView>(this, missingId)
                        if (statusIcon != null) {
                            missingId = AppResources.Id.statusIconContainer
                            val statusIconContainer = ViewBindings.findChildViewById<FrameLayout>(this, missingId)
                            if (statusIconContainer != null) {
                                missingId = AppResources.Id.statusLabel
                                val statusLabel = ViewBindings.findChildViewById<TextView>(this, missingId)
                                if (statusLabel != null) {
                                    return@run SafetyStatusBinding(
                                        this,
                                        statusContent,
                                        statusDetail,
                                        statusHeadline,
                                        statusIcon,
                                        statusIconContainer,
                                        statusLabel,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        // The card takes focus itself so accessibility services land on it and read its combined
        // description.
        isFocusable = true
        // Hides the inner texts and icon from accessibility so they are not read again alongside
        // the card's description.
        binding.statusContent.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }

    /** Cross-fades to new content. Repeating the current content does nothing. */
    fun updateContent(content: StatusCardContent) {
        // StatusCardContent equality decides the skip. A repeat arriving mid-fade also returns
        // here, because currentContent is already updated.
        if (content == currentContent) return

        // areAnimatorsEnabled is false when the system animator duration scale is zero, so no fade
        // is attempted then.
        val animate = currentContent != null && ValueAnimator.areAnimatorsEnabled()
        // Stored before the fade starts, so a call during a fade compares against the newest
        // content rather than the one still on screen.
        currentContent = content
        if (!animate) {
            bindContent(content)
            return
        }
        // Fades out over 120 ms, binds in the end action, then fades in over 180 ms, 300 ms in
        // all. A newer animate() on the same view cancels this fade, and a cancelled fade does not
        // run its end action, so only the latest content gets bound.
        binding.statusContent.animate()
            .alpha(0f)
            .setDuration(120L)
            .withEndAction {
                bindContent(content)
                binding.statusContent.animate().alpha(1f).setDuration(180L).start()
            }
            .start()
    }

    fun bindContent(content: StatusCardContent) {
        // content.tone.color is used as a colour resource id, and labelRes, headlineRes and
        // detailRes as string resource ids.
        val toneColor = context.getColor(content.tone.color)
        val label = context.getString(content.labelRes)
        val headline = context.getString(content.headlineRes)
        val detail = context.getString(content.detailRes)
        binding.statusLabel.text = label
        binding.statusLabel.setTextColor(toneColor)
        binding.statusHeadline.text = headline
        binding.statusDetail.text = detail
        binding.statusIcon.setImageResource(content.iconRes)
        binding.statusIcon.imageTintList = ColorStateList.valueOf(toneColor)
        binding.statusIconContainer.background =
            createRoundedDrawable(ColorUtils.setAlphaComponent(toneColor, 46), 999)
        // cd_status_card receives the label, headline and detail as its three format arguments, in
        // that order.
        contentDescription = context.getString(AppResources.Strings.cd_status_card, label, headline, detail)
    }
}
