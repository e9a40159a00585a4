/*
 * Checks verification against the test backend. A member asks for it in person with a roll number,
 * a second account given a staff role looks the request up and decides it, and the member's status
 * is read back.
 */
package com.calvara.app.social

import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.community.DecisionOutcome
import app.community.MembershipStatus
import app.community.VerificationMethod
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.feature.membership.data.MembershipRepository
import com.calvara.app.feature.membership.data.RemoteStaffRepository
import com.calvara.app.feature.membership.data.remote.MembershipApi
import com.calvara.app.feature.membership.data.remote.StaffApi
import com.calvara.app.safety.ok
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MembershipTest {
    private fun member(kit: com.calvara.app.safety.SafetyApi) = MembershipRepository(kit.retrofit.create(MembershipApi::class.java), kit.client)
    /**
     * Adds the role to the signed-in account before building the staff repository on that same
     * client.
     */
    private fun staff(kit: com.calvara.app.safety.SafetyApi, role: String) = kit.account.roles.add(role).let { RemoteStaffRepository(kit.retrofit.create(StaffApi::class.java), kit.client) }

    @Test
    fun aDecisionNeedsTheRollNumberAndRecordsACorrectedName() = runBlocking {
        val asha = kit("Asha")
        val repo = member(asha)
        val roll = "miet-${nextPhone().takeLast(6)}"
        val programme = repo.fetchProgrammes().ok().first()
        val asked = repo.ask(VerificationMethod.IN_PERSON, roll, programme.code, programme.years.last()).ok()

        val verifier = staff(kit("Vera"), "VERIFIER")
        // The code is lowercased before the lookup, so the test also expects getRequest to match a
        // code whatever its case.
        val request = verifier.getRequest(asked.request!!.code!!.lowercase()).ok()
        // A blank roll number is refused with VALIDATION. The same decision with the roll number
        // and the name "Asha Rao" verifies, and the status keeps the account's earlier name "Asha"
        // as the correction's from.
        assertEquals(ErrorKind.VALIDATION, (verifier.decideRequestAlt(request.ref, true, "", null, null) as ApiResult.Failure).error)
        assertEquals(DecisionOutcome.VERIFIED, verifier.decideRequestAlt(request.ref, true, roll, "Asha Rao", null).ok().outcome)
        val member = repo.fetchStatus().ok()
        assertEquals(MembershipStatus.MEMBER, member.state)
        assertEquals("Asha", member.nameCorrection!!.from)
    }
}
