package com.calvara.app.core.textcheck

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calvara.app.core.textcheck.ModerationClassifier.Outcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The shipped lexicon holds test words only: blorp (profanity), snark… (insult prefix), "plink stun" (self-harm), you (target), said (reported). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // CalvaRaApp is not in the build yet
class TextCheckTest {
    private val lexicon by lazy {
        val assets = ApplicationProvider.getApplicationContext<Context>().assets
        LexiconChecker(assets.open(LexiconChecker.ASSET).bufferedReader().readLines())
    }
    private val checker by lazy { TextChecker(lexicon) }

    private fun outcome(text: String) = ModerationClassifier.classify(checker.analyze(text))

    @Test
    fun normaliserUndoesDisguises() {
        // Cyrillic look-alike + leet, separators between single letters, long runs, zero-width space.
        assertEquals("blorp blorp bloorp blorp", TextNormalizer.normalize2("ВL0RP b.l.o.r.p BLOOOORP bl\u200Borp").text)
    }

    @Test
    fun lexiconFindsExactPrefixAndPhraseHits() {
        val tokens = TextNormalizer.normalize2("blorp snarkiest plink stun").tokens
        val hits = lexicon.findHits(tokens)
        assertEquals(
            listOf(LexiconChecker.Hit("PROFANITY", 2, 0, 1), LexiconChecker.Hit("INSULT", 3, 1, 2), LexiconChecker.Hit("SELF_HARM", 3, 2, 4)),
            hits,
        )
    }

    @Test(expected = IllegalArgumentException::class)
    fun lexiconForAnotherNormaliserIsRefused() {
        LexiconChecker(listOf("SSLEX1\t1\tnorm-2"))
    }

    @Test
    fun classifierHoldsTargetedAbuseOnly() {
        assertEquals(Outcome.Care("HARASSMENT", listOf(4 until 9)), outcome("you blorp"))
        assertEquals(Outcome.None, outcome("blorp"))
        assertEquals(Outcome.None, outcome("she said you blorp"))
        assertEquals(Outcome.Support, outcome("plink stun"))
        assertEquals(Outcome.Contact(listOf(5 until 15)), outcome("call 9876543210"))
        assertTrue(checker.analyze("snarkiest").strongLanguage)
    }

    @Test
    fun theEvidenceCapKeepsTheMostSevere() {
        // 21 plain numbers (severity 1) before a targeted insult (severity 2): past the cap of 20, the insult still holds.
        val numbers = (10..30).joinToString(" or ") { "98765432$it" }
        assertEquals("HARASSMENT", (outcome("$numbers you blorp") as Outcome.Care).category)
    }
}
