/*
 * An immutable value of five booleans, one per push category, with field-by-field equality, a
 * matching hash and a readable toString. A change is made by building a new instance through copy,
 * whose bit mask chooses which fields keep the original's values.
 */
package com.calvara.app.core.push;

/** Per-category push notification switches. */
public final class PushSwitches {
    private final boolean people;
    private final boolean planMessages;
    private final boolean plans;
    private final boolean replies;
    private final boolean staff;

    /**
     * The no-argument form turns on replies, plans, planMessages and people and leaves staff off.
     */
    public PushSwitches() {
        this(true, true, true, true, false);
    }

    /**
     * Each set bit in flags keeps the original's field and ignores the matching argument: 1
     * replies, 2 plans, 4 planMessages, 8 people, 16 staff. For example, flags 30 (2+4+8+16) with
     * replies=false yields a copy whose only change is replies turned off.
     */
    public static PushSwitches copy(PushSwitches original, boolean replies, boolean plans, boolean planMessages, boolean people, boolean staff, int flags) {
        boolean newReplies = (flags & 1) != 0 ? original.replies : replies;
        boolean newPlans = (flags & 2) != 0 ? original.plans : plans;
        boolean newPlanMessages = (flags & 4) != 0 ? original.planMessages : planMessages;
        boolean newPeople = (flags & 8) != 0 ? original.people : people;
        boolean newStaff = (flags & 16) != 0 ? original.staff : staff;
        // This acts as the null check on original: with flags 0 none of the field reads above run,
        // so a null original is rejected only here.
        original.getClass();
        return new PushSwitches(newReplies, newPlans, newPlanMessages, newPeople, newStaff);
    }

    public final boolean getPeople() {
        return this.people;
    }

    public final boolean getPlanMessages() {
        return this.planMessages;
    }

    public final boolean getPlans() {
        return this.plans;
    }

    public final boolean getReplies() {
        return this.replies;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushSwitches)) {
            return false;
        }
        PushSwitches other = (PushSwitches) obj;
        if (this.replies != other.replies) {
            return false;
        }
        if (this.plans != other.plans) {
            return false;
        }
        if (this.planMessages != other.planMessages) {
            return false;
        }
        if (this.people != other.people) {
            return false;
        }
        return this.staff == other.staff;
    }

    public final boolean getStaff() {
        return this.staff;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order replies, plans, planMessages and people, then adds staff's
        // hash last. These are the same five fields that equals compares.
        int d = androidx.datastore.preferences.protobuf.d_2.d(androidx.datastore.preferences.protobuf.d_2.d(androidx.datastore.preferences.protobuf.d_2.d(Boolean.hashCode(this.replies) * 31, 31, this.plans), 31, this.planMessages), 31, this.people);
        return Boolean.hashCode(this.staff) + d;
    }

    @Override
    public final String toString() {
        // Fields are copied to locals and appended in constructor-parameter order, staff last.
        boolean replies = this.replies;
        boolean plans = this.plans;
        boolean planMessages = this.planMessages;
        boolean people = this.people;
        boolean staff = this.staff;
        StringBuilder sb = new StringBuilder("PushSwitches(replies=");
        sb.append(replies);
        sb.append(", plans=");
        sb.append(plans);
        sb.append(", planMessages=");
        androidx.datastore.preferences.protobuf.d_2.y(sb, planMessages, ", people=", people, ", staff=");
        return androidx.datastore.preferences.protobuf.d_2.o(sb, staff, ")");
    }

    /**
     * Parameter order is replies, plans, planMessages, people, staff, which differs from the field
     * declaration order above; positional calls must follow this order.
     */
    public PushSwitches(boolean replies, boolean plans, boolean planMessages, boolean people, boolean staff) {
        this.replies = replies;
        this.plans = plans;
        this.planMessages = planMessages;
        this.people = people;
        this.staff = staff;
    }
}
