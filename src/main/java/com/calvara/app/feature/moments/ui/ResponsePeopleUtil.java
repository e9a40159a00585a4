/*
 * Supports the response people list in two ways. getResponseLabel maps each ResponseAction to its
 * string resource. addResponseSection builds one titled section of person rows and appends it to a
 * list the caller owns.
 */
package com.calvara.app.feature.moments.ui;

import com.calvara.app.AppResources;
import app.moments.PlanPerson;

import java.util.ArrayList;
import java.util.List;

public final class ResponsePeopleUtil {
    public static final ResponsePeopleUtil INSTANCE = new ResponsePeopleUtil();

    private ResponsePeopleUtil() {
    }

    public static int getResponseLabel(ResponseAction responseAction) {
        switch (responseAction) {
            case ADD:
                return AppResources.Strings.response_people_add;
            case SET_ASIDE:
                return AppResources.Strings.response_people_not_now;
            case BRING_BACK:
                return AppResources.Strings.response_people_bring_back;
            case REMOVE:
                return AppResources.Strings.response_people_remove;
            default:
                // None of the four constants reaches this branch. A null action throws
                // NullPointerException at the switch first.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * arrayList is the caller's list and is changed in place. i is the section's title, and mapper
     * turns a person with a reference into that person's related entries.
     */
    public static final void addResponseSection(ArrayList arrayList, int i, List list, kotlin.jvm.functions.Function1 mapper) {
        List related;
        // An empty people list adds no section at all, so empty groups leave no header behind.
        if (!list.isEmpty()) {
            List<PlanPerson> people = list;
            ArrayList rows = new ArrayList(people.size());
            for (PlanPerson planPerson : people) {
                // People without a reference get no related entries
                if (planPerson.getRef() == null) {
                    related = kotlin.collections.CollectionsKt.emptyList();
                } else {
                    related = (List) mapper.invoke(planPerson);
                }
                rows.add(new PeopleRow(planPerson, related));
            }
            // Exactly one PeopleSection is appended per non-empty call, with the rows in the input
            // order.
            arrayList.add(new PeopleSection(i, rows));
        }
    }
}
