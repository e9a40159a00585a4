/*
 * Follows one report through moderation on the test backend. A target saves a profile, a fresh
 * reporter files a person report on its public id, and a moderator account lists open cases and
 * acts on the matching one. The reporter's report list then reflects the decision.
 */
package com.calvara.app.social

import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.community2.ModerationAction
import app.community2.ProfileInput
import app.community2.ReportReason
import app.community2.ReportReason2
import app.community2.ReportTarget
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.moderation.data.RemoteContentModerationRepository
import com.calvara.app.feature.moderation.data.remote.ContentModerationApi
import com.calvara.app.feature.social.data.RemoteReportRepository
import com.calvara.app.feature.social.data.RemoteSocialRepository
import com.calvara.app.feature.social.data.remote.ReportApi
import com.calvara.app.feature.social.data.remote.SocialApi
import com.calvara.app.safety.ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModerationTest {
    private fun reports(kit: com.calvara.app.safety.SafetyApi) = RemoteReportRepository(kit.retrofit.create(ReportApi::class.java), kit.client)

    @Test
    fun reportOpensACaseAModeratorActsOnAndTheReporterSeesTheOutcome() = runBlocking {
        val target = kit("Target")
        val social = RemoteSocialRepository(target.retrofit.create(SocialApi::class.java), target.client)
        val targetId = social.saveProfile(ProfileInput("t${nextPhone().takeLast(6)}", "")).ok().publicId

        val reporter = kit()
        // The reporter is a fresh account, so its report list holds only this report, which single
        // relies on.
        reports(reporter).createReport(ReportTarget.PERSON, targetId, ReportReason2.HARASSMENT, "ignored").ok()
        assertFalse(reports(reporter).loadReports().ok().single().reviewed)

        val mod = kit().also { it.account.roles += "MODERATOR" }
        val cases = RemoteContentModerationRepository(mod.retrofit.create(ContentModerationApi::class.java), mod.client, com.calvara.app.testing.TestBackend.server.url)
        // single here requires exactly one open case with this target and top reason.
        val case = cases.openCases().ok().single { it.target == ReportTarget.PERSON && it.topReason == ReportReason.HARASSMENT }
        // PERSON_KEEP with a reason is refused with VALIDATION and leaves the case open, so the
        // PERSON_PAUSE_POSTING that follows still applies and closes it.
        assertEquals(ErrorKind.VALIDATION, (cases.act(case.caseId, ModerationAction.PERSON_KEEP, ReportReason.HARASSMENT) as ApiResult.Failure).error)
        val decided = cases.act(case.caseId, ModerationAction.PERSON_PAUSE_POSTING, ReportReason.HARASSMENT).ok()
        assertFalse(decided.summary.open)
        // The reporter's report shows actionTaken after the pause, read only by reloading the
        // reporter's list.
        assertEquals(true, reports(reporter).loadReports().ok().single().actionTaken)
    }
}
