package theme

import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors

/** The colour a theme attribute holds in this view's theme. */
fun View.resolveColor(@AttrRes attr: Int): Int = MaterialColors.getColor(this, attr)
