package com.calvara.app.feature.safetycircle.data.remote;

import java.util.List;

import n9.a_2;
import n9.b_2;
import n9.f_2;
import n9.o_2;
import n9.p_2;
import n9.s_2;

import q7.n_2;

import u7.d_2;

/**
 * Paths share the "api/safety-contacts" base; single-contact calls address one entry by the long
 * id carried in the path.
 */
public interface SafetyContactApi {
    @o_2("api/safety-contacts")
    public abstract Object createContact(@a_2 SafetyContactRequestDto request, d_2<? super SafetyContactDto> cont);

    /**
     * The "id" string on the parameter must match the {id} placeholder in the path, or the value
     * is not substituted.
     */
    @b_2("api/safety-contacts/{id}")
    public abstract Object deleteContact(@s_2("id") long id, d_2<? super n_2> cont);

    @f_2("api/safety-contacts/{id}")
    public abstract Object getContact(@s_2("id") long id, d_2<? super SafetyContactDto> cont);

    @f_2("api/safety-contacts")
    public abstract Object getContacts(d_2<? super List<SafetyContactDto>> cont);

    @p_2("api/safety-contacts/{id}")
    public abstract Object updateContact(@s_2("id") long id, @a_2 SafetyContactRequestDto request, d_2<? super SafetyContactDto> cont);
}
