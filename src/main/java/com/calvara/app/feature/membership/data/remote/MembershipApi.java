/*
 * Declares the member's calls under api/community: reading the member record and programmes,
 * starting verification, sending a photo, withdrawing, getting a new code and relinking. start,
 * uploadPhoto and newCode each yield a MeDto, the same type that me returns.
 */
package com.calvara.app.feature.membership.data.remote;

import java.util.List;

import n9.a_2;
import n9.b_2;
import n9.f_2;
import n9.o_2;
import n9.p_2;

import q7.n_2;

import u7.d_2;

import w8.z_2;

/** The member's own membership calls. */
public interface MembershipApi {

   @f_2("api/community/me")
   Object me(d_2<? super MeDto> continuation);

   @f_2("api/community/programmes")
   Object programmes(d_2<? super List<ProgrammeDto>> continuation);

   @o_2("api/community/verification")
   Object start(@a_2 StartRequestDto request, d_2<? super MeDto> continuation);

   @p_2("api/community/verification/photo")
   Object uploadPhoto(@a_2 z_2 photo, d_2<? super MeDto> continuation);

   /**
    * withdraw uses the same path as start under a different annotation, and it sends no body.
    */
   @b_2("api/community/verification")
   Object withdraw(d_2<? super n_2> continuation);

   @o_2("api/community/verification/code")
   Object newCode(d_2<? super MeDto> continuation);

   @o_2("api/community/relink")
   Object relink(@a_2 RelinkStartDto request, d_2<? super RelinkCodeDto> continuation);
}
