/*
 * Declares the report, content-check review, about-me, standing and appeal requests as interface
 * methods. Each is keyed by a path string in its annotation and ends in a completion parameter
 * whose type argument names the response DTO.
 */
package com.calvara.app.feature.social.data.remote;

import java.util.List;

import n9.a_2;
import n9.f_2;
import n9.o_2;
import n9.s_2;

import u7.d_2;

/** Retrofit endpoints for reports, reviews, standing and appeals. */
public interface ReportApi {
    @o_2("api/reports")
    Object report(@a_2 ReportRequestDto request, d_2<? super ReportReceivedDto> completion);

    @f_2("api/reports/mine")
    Object mine(d_2<? super List<MyReportDto>> completion);

    @o_2("api/content-checks/review")
    Object reviewCheck(@a_2 ReviewRequestDto request, d_2<? super ReportReceivedDto> completion);

    /**
     * The {id} in the path and the "id" in the parameter annotation share one name, which ties
     * momentId to that segment; appeal follows the same pattern with actionId.
     */
    @o_2("api/moments/{id}/about-me")
    Object aboutMe(@s_2("id") String momentId, d_2<? super ReportReceivedDto> completion);

    @f_2("api/social-standing")
    Object standing(d_2<? super StandingDto> completion);

    @o_2("api/social-standing/decisions/{id}/appeal")
    Object appeal(@s_2("id") String actionId, d_2<? super ReportReceivedDto> completion);
}
