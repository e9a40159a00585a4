package app.contact;

import app.async.Completion;
import app.decision.DecisionStep;

public interface ContactRepository {
    Object addContact(SafetyContactInput contact, DecisionStep step);

    Object getAllContacts(DecisionStep step);

    Object updateContact(long id, SafetyContactInput contact, DecisionStep step);

    Object deleteContact(long id, DecisionStep step);

    /**
     * Unlike the other operations, this one takes a Completion rather than a DecisionStep.
     */
    Object getContact(long id, Completion completion);
}
