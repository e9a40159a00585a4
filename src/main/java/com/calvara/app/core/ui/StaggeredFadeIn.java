package com.calvara.app.core.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Gives a set of views an intro motion: each settles from fourteen dp below its final spot,
 * fading up and stepping one after another.
 *
 * <p>With animators disabled it returns without touching a view.</p>
 */
public final class StaggeredFadeIn {

	private static final long DURATION_MS = 280L;
	private static final float OFFSET_DP = 14f;
	private static final long STAGGER_MS = 45L;

	public static final StaggeredFadeIn INSTANCE = new StaggeredFadeIn();

	private StaggeredFadeIn() {
	}

	/**
	 * Fades [views] up in list order, each [staggerDelayMs] after the last.
	 *
	 * @param baseDelayMs  delay before the first view starts
	 * @param staggerDelayMs gap between consecutive views; zero settles them together
	 */
	public static void animateFadeIn(List<? extends View> views, long baseDelayMs, long staggerDelayMs) {
		// The empty check must come first, because first() below throws on an empty list.
		if (views.isEmpty() || !ValueAnimator.areAnimatorsEnabled()) return;
		// Density is read from the first view only, so all views are assumed to share its display
		// metrics.
		float densityScale = CollectionsKt.first(views).getResources().getDisplayMetrics().density;
		float offsetPx = densityScale * OFFSET_DP;
		int index = 0;
		for (View next : views) {
			int nextIndex = index + 1;
			// Stops the int index from wrapping negative on a list longer than Integer.MAX_VALUE.
			if (index < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			// The start state is set before animate(), so each view stays hidden and lowered while
			// it waits out its delay.
			next.setAlpha(0f);
			next.setTranslationY(offsetPx);
			next.animate()
					.alpha(1f)
					.translationY(0f)
					.setStartDelay(index * staggerDelayMs + baseDelayMs)
					.setDuration(DURATION_MS)
					.setInterpolator(new DecelerateInterpolator())
					.start();
			index = nextIndex;
		}
	}

}
