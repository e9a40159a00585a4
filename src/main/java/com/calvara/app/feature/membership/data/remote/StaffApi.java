/*
 * Declares staff calls. Under api/verifier it covers lookup and in-person decisions. Under
 * api/admin/community it covers the photo queue and photos, photo decisions, a paged log, verifier
 * management, member name correction, ending memberships and relink decisions. Both decision calls
 * take a ref and a DecisionDto and return DecisionResultDto, as relink does.
 */
package com.calvara.app.feature.membership.data.remote;

import java.util.List;

import n9.a_2;
import n9.f_2;
import n9.o_2;
import n9.p_2;
import n9.s_2;
import n9.t_2;

import q7.n_2;

import u7.d_2;

import w8.d0_2;

/** The verification actions for programmes the signed-in staff manages. */
public interface StaffApi {

   @o_2("api/verifier/lookup")
   Object lookup(@a_2 LookupDto request, d_2<? super RequestDetailDto> continuation);

   /**
    * The annotation's "ref" name matches the {ref} placeholder in the path.
    */
   @o_2("api/verifier/requests/{ref}/decision")
   Object decideInPerson(@s_2("ref") String ref, @a_2 DecisionDto decision, d_2<? super DecisionResultDto> continuation);

   /**
    * photoQueue returns a list of the same RequestDetailDto type that lookup returns singly.
    */
   @f_2("api/admin/community/photo-requests")
   Object photoQueue(d_2<? super List<RequestDetailDto>> continuation);

   @f_2("api/admin/community/requests/{ref}/photo")
   Object photo(@s_2("ref") String ref, d_2<? super d0_2> continuation);

   @o_2("api/admin/community/requests/{ref}/decision")
   Object decideByPhoto(@s_2("ref") String ref, @a_2 DecisionDto decision, d_2<? super DecisionResultDto> continuation);

   @f_2("api/admin/community/log")
   Object log(@t_2("page") int page, d_2<? super List<LogDto>> continuation);

   @f_2("api/admin/community/verifiers")
   Object verifiers(d_2<? super List<VerifierDto>> continuation);

   /**
    * Uses the same path as verifiers, but under a different annotation, with a VerifierChangeDto
    * body and an n_2 result.
    */
   @p_2("api/admin/community/verifiers")
   Object setVerifier(@a_2 VerifierChangeDto change, d_2<? super n_2> continuation);

   @p_2("api/admin/community/members/name")
   Object correctName(@a_2 NameChangeDto change, d_2<? super n_2> continuation);

   @o_2("api/admin/community/members/end")
   Object endMembership(@a_2 PhoneDto phone, d_2<? super n_2> continuation);

   @o_2("api/admin/community/relinks")
   Object relink(@a_2 RelinkDecisionDto decision, d_2<? super DecisionResultDto> continuation);
}
