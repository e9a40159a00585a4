package app.options;

import java.util.Arrays;

import app.circles.CirclesViewModel;
import app.shared.StaticInit;

/**
 * Holds four identifiers; equals, hashCode and toString also cover slots that are always null
 * here.
 */
public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String gcmSenderId;
    public final String projectId;

    public AppOptions() {
        // Reads a static field, which forces that class to be initialized
        int initMarker = StaticInit.value;
        applicationId = "YOUR_APPLICATION_ID";
        apiKey = "YOUR_API_KEY";
        gcmSenderId = "YOUR_GCM_SENDER_ID";
        projectId = "YOUR_PROJECT_ID";
    }

    /**
     * Only another AppOptions can match, and the class is final, so no subclass can compare
     * differently.
     */
    public final boolean equals(Object other) {
        if (other instanceof AppOptions) {
            AppOptions options = (AppOptions) other;
            if (CirclesViewModel.g(applicationId, options.applicationId) && CirclesViewModel.g(apiKey, options.apiKey) && CirclesViewModel.g((Object) null, (Object) null) && CirclesViewModel.g((Object) null, (Object) null) && CirclesViewModel.g(gcmSenderId, options.gcmSenderId) && CirclesViewModel.g((Object) null, (Object) null) && CirclesViewModel.g(projectId, options.projectId)) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        String projectId = this.projectId;
        // The three nulls keep the slot positions fixed. Arrays.hashCode counts each null as 0,
        // but each slot still multiplies the running hash by 31.
        Object[] values = new Object[]{applicationId, apiKey, null, null, gcmSenderId, null, projectId};
        return Arrays.hashCode(values);
    }

    public final String toString() {
        androidx.recyclerview.widget.d_2 helper = new androidx.recyclerview.widget.d_2(this);
        helper.o(applicationId, "applicationId");
        helper.o(apiKey, "apiKey");
        // databaseUrl and storageBucket are always printed as null.
        helper.o(null, "databaseUrl");
        helper.o(gcmSenderId, "gcmSenderId");
        helper.o(null, "storageBucket");
        helper.o(projectId, "projectId");
        return helper.toString();
    }
}
