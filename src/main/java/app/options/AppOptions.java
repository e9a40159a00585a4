/*
 * Holds four configuration strings that the constructor always sets to fixed values. equals,
 * hashCode and toString also cover slots that are always null, so only the four strings decide
 * equality and hash.
 */
package app.options;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

public final class AppOptions {
    public final String applicationId;
    public final String apiKey;
    public final String gcmSenderId;
    public final String projectId;

    public AppOptions() {
        applicationId = "YOUR_APPLICATION_ID";
        apiKey = "YOUR_API_KEY";
        gcmSenderId = "YOUR_GCM_SENDER_ID";
        projectId = "YOUR_PROJECT_ID";
    }

    public final boolean equals(Object other) {
        if (other instanceof AppOptions) {
            AppOptions options = (AppOptions) other;
            // Each null-to-null check is always true, so equality rests only on the four string
            // fields.
            if (Objects.equal(applicationId, options.applicationId) && Objects.equal(apiKey, options.apiKey) && Objects.equal((Object) null, (Object) null) && Objects.equal((Object) null, (Object) null) && Objects.equal(gcmSenderId, options.gcmSenderId) && Objects.equal((Object) null, (Object) null) && Objects.equal(projectId, options.projectId)) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        String projectId = this.projectId;
        // Arrays.hashCode is order-sensitive, so moving a field or null slot changes the hash;
        // each null contributes 0.
        Object[] values = new Object[]{applicationId, apiKey, null, null, gcmSenderId, null, projectId};
        return Arrays.hashCode(values);
    }

    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("applicationId", applicationId);
        helper.add("apiKey", apiKey);
        // databaseUrl and storageBucket have no backing fields and are always reported as null.
        helper.add("databaseUrl", null);
        helper.add("gcmSenderId", gcmSenderId);
        helper.add("storageBucket", null);
        helper.add("projectId", projectId);
        return helper.toString();
    }
}
