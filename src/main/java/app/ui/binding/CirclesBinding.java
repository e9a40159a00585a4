package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.calvara.app.core.ui.components.NoticeView;

/**
 * Views of the circles screen, rooted at a ScrollView. circlesList and requestsList are
 * LinearLayouts, not RecyclerViews, so entries are added as child views with no recycling.
 */
public final class CirclesBinding implements ViewBinding {
    private final ScrollView rootView;

    public final TextView circlesHeader;
    public final LinearLayout circlesList;
    public final TextView emptyText;
    public final NoticeView notice;
    public final ProgressBar progress;
    public final TextView requestsHeader;
    public final LinearLayout requestsList;

    /**
     * Arguments are positional. The two header TextViews and the two LinearLayouts can be swapped
     * without a compile error.
     */
    public CirclesBinding(ScrollView rootView, TextView circlesHeader, LinearLayout circlesList,
            TextView emptyText, NoticeView notice, ProgressBar progress,
            TextView requestsHeader, LinearLayout requestsList) {
        this.rootView = rootView;
        this.circlesHeader = circlesHeader;
        this.circlesList = circlesList;
        this.emptyText = emptyText;
        this.notice = notice;
        this.progress = progress;
        this.requestsHeader = requestsHeader;
        this.requestsList = requestsList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
