/*
 * Immutable set of nine flags saying which response controls a moment offers, with equality,
 * hashing and a readable toString over all nine. The shared empty instance has every flag false,
 * and hasAny reports whether at least one control applies. The five-argument constructor sets only
 * addMore, people, callOff and openPlan and leaves the rest false.
 */
package com.calvara.app.feature.moments.ui;

public final class ResponseActions {
    public static final ResponseActionsCompanion Companion = new ResponseActionsCompanion(0);
    /**
     * The mask 384 is 0x180, and 384 & 0x100 is 256, which is non-zero. openPlan is therefore
     * forced false, and all nine flags of this instance are false.
     */
    private static final ResponseActions NONE = new ResponseActions(false, false, false, false, 384);
    private final boolean addMore;
    private final boolean askIn;
    private final boolean callOff;
    private final boolean openPlan;
    private final boolean people;
    private final boolean reply;
    private final boolean same;
    private final boolean sayMore;
    private final boolean withdraw;

    // Default-argument form: bit 0x100 of the mask leaves openPlan at false.
    public ResponseActions(boolean addMore, boolean people, boolean callOff, boolean openPlan, int defaults) {
        // This path always leaves same, sayMore, askIn, withdraw and reply false. Only bit 0x100
        // of the mask is tested, and other bits are ignored; for example, mask 0 with openPlan
        // true keeps openPlan true.
        this(false, false, false, false, addMore, people, callOff, false, (defaults & 0x100) != 0 ? false : openPlan);
    }

    /**
     * Every call returns the same instance, for which hasAny is false.
     */
    public static final ResponseActions empty() {
        return NONE;
    }

    public final boolean getSame() {
        return this.same;
    }

    public final boolean getSayMore() {
        return this.sayMore;
    }

    public final boolean getAskIn() {
        return this.askIn;
    }

    public final boolean getWithdraw() {
        return this.withdraw;
    }

    public final boolean getAddMore() {
        return this.addMore;
    }

    public final boolean getPeople() {
        return this.people;
    }

    public final boolean getCallOff() {
        return this.callOff;
    }

    public final boolean getReply() {
        return this.reply;
    }

    public final boolean getOpenPlan() {
        return this.openPlan;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResponseActions)) {
            return false;
        }
        ResponseActions responseActions = (ResponseActions) other;
        // All nine flags are compared, so a difference in any one of them makes two instances
        // unequal.
        return this.same == responseActions.same && this.sayMore == responseActions.sayMore && this.askIn == responseActions.askIn && this.withdraw == responseActions.withdraw && this.addMore == responseActions.addMore && this.people == responseActions.people && this.callOff == responseActions.callOff && this.reply == responseActions.reply && this.openPlan == responseActions.openPlan;
    }

    public final boolean hasAny() {
        // False only when all nine flags are false, as for empty().
        return this.same || this.sayMore || this.askIn || this.withdraw || this.addMore || this.people || this.callOff || this.reply || this.openPlan;
    }

    public int hashCode() {
        // Polynomial hash in field order: start with same's hash times 31, then for each of the
        // next seven flags add its hash and multiply by 31, and finally add openPlan's hash
        // without multiplying. Boolean.hashCode gives 1231 for true and 1237 for false, so equal
        // instances hash alike and a flag's position changes its weight.
        int h = Boolean.hashCode(this.same) * 31;
        for (boolean flag : new boolean[]{this.sayMore, this.askIn, this.withdraw, this.addMore, this.people, this.callOff, this.reply}) {
            h = (h + Boolean.hashCode(flag)) * 31;
        }
        return Boolean.hashCode(this.openPlan) + h;
    }

    public String toString() {
        boolean same = this.same;
        boolean sayMore = this.sayMore;
        boolean askIn = this.askIn;
        boolean withdraw = this.withdraw;
        boolean addMore = this.addMore;
        boolean people = this.people;
        boolean callOff = this.callOff;
        boolean reply = this.reply;
        boolean openPlan = this.openPlan;
        // Fields are printed in declaration order, e.g. "ResponseActions(same=false,
        // sayMore=false, ..., openPlan=false)".
        StringBuilder sb = new StringBuilder("ResponseActions(same=");
        sb.append(same);
        sb.append(", sayMore=");
        sb.append(sayMore);
        sb.append(", askIn=");
        sb.append(askIn).append(", withdraw=").append(withdraw).append(", addMore=");
        sb.append(addMore).append(", people=").append(people).append(", callOff=");
        sb.append(callOff).append(", reply=").append(reply).append(", openPlan=");
        return sb.append(openPlan).append(")").toString();
    }

    /**
     * Full constructor, and the only way to set same, sayMore, askIn, withdraw or reply to true.
     */
    public ResponseActions(boolean same, boolean sayMore, boolean askIn, boolean withdraw, boolean addMore, boolean people, boolean callOff, boolean reply, boolean openPlan) {
        this.same = same;
        this.sayMore = sayMore;
        this.askIn = askIn;
        this.withdraw = withdraw;
        this.addMore = addMore;
        this.people = people;
        this.callOff = callOff;
        this.reply = reply;
        this.openPlan = openPlan;
    }

    public static final class ResponseActionsCompanion {
        /**
         * The int argument is not stored; the call only delegates to the private no-argument
         * constructor, so the companion holds no state.
         */
        public ResponseActionsCompanion(int marker) {
            this();
        }

        private ResponseActionsCompanion() {
        }
    }
}
