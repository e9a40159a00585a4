package com.calvara.app.feature.moments.ui;

import com.calvara.app.AppResources;
import app.moments.PlanPerson;

import java.util.ArrayList;
import java.util.List;

public final class ResponsePeopleUtil {
    public static final ResponsePeopleUtil INSTANCE = new ResponsePeopleUtil();

    private ResponsePeopleUtil() {
    }

    /**
     * Maps each action to its label string. A null action throws NullPointerException from the
     * switch itself.
     */
    public static int getResponseLabel(ResponseAction responseAction) {
        switch (responseAction) {
            case ADD:
                return AppResources.StringRes.response_people_add;
            case SET_ASIDE:
                return AppResources.StringRes.response_people_not_now;
            case BRING_BACK:
                return AppResources.StringRes.response_people_bring_back;
            case REMOVE:
                return AppResources.StringRes.response_people_remove;
            default:
                throw new androidx.fragment.app.g0_2();
        }
    }

    /**
     * Adds a PeopleSection built from i to arrayList only when list is non-empty. Each person
     * becomes one PeopleRow, in list order.
     */
    public static final void addResponseSection(ArrayList arrayList, int i, List list, d8.l_2 mapper) {
        List related;
        if (!list.isEmpty()) {
            List<PlanPerson> people = list;
            ArrayList rows = new ArrayList(r7.l_2.k0(people, 10));
            for (PlanPerson planPerson : people) {
                // People without a reference get no related entries
                if (planPerson.getRef() == null) {
                    related = r7.r_2.g;
                } else {
                    // mapper runs only for people with a ref, and its result must be a List.
                    related = (List) mapper.g(planPerson);
                }
                rows.add(new PeopleRow(planPerson, related));
            }
            arrayList.add(new PeopleSection(i, rows));
        }
    }
}
