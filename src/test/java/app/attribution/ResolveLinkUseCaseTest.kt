/*
 * Checks that ResolveLinkUseCase builds the registration link from a fixed user id, the install
 * source saved into a shared ReferrerMemoryRepository, and DriverAppConfig. With a source, the
 * link gains utm_content and app, and its u_id is replaced. With no source, only u_id is set. A
 * base that does not parse gives an empty Outside link.
 */
package app.attribution

import app.config.DriverAppConfig
import app.model.Link
import app.userid.GetUserId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The registration link carries this install's user id, and the install source once one is known. */
@RunWith(RobolectricTestRunner::class)
class ResolveLinkUseCaseTest {
    /**
     * Shared by SaveReferrerUseCase and GetCachedReferrer, so whatever a test saves before
     * resolveLink is what the link picks up.
     */
    private val referrers = ReferrerMemoryRepository()
    private val resolve = ResolveLinkUseCase(
        object : GetUserId {
            override suspend fun resolveUserId() = "user-7"
        },
        GetCachedReferrer(referrers),
        DeepLinkBuilder(DriverAppConfig(RuntimeEnvironment.getApplication())),
    )

    @Test
    fun linkCarriesUserAndInstallSource() = runBlocking {
        SaveReferrerUseCase(referrers).saveInstallSource("campaign-1")

        val link = resolve.resolveLink(Link("https://example.org/register?u_id=old"))!!

        // The old u_id=old is dropped and u_id=user-7 goes last, after utm_content=campaign-1 and
        // app=main.
        assertEquals(
            "https://example.org/register?utm_content=campaign-1&app=main&u_id=user-7",
            link.value,
        )
        assertEquals(Link.LinkType.Outside, link.type)
    }

    @Test
    fun blankSourceAddsOnlyTheUserAndABadBaseGivesAnEmptyLink() = runBlocking {
        SaveReferrerUseCase(referrers).saveInstallSource(null)

        // With a null source, neither utm_content nor app is added, only u_id.
        assertEquals("https://example.org/r?u_id=user-7", resolve.resolveLink(Link("https://example.org/r"))!!.value)
        assertEquals(Link("", Link.LinkType.Outside), resolve.resolveLink(Link("not a url")))
    }
}
