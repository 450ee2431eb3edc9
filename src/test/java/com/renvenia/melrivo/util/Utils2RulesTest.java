package com.renvenia.melrivo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The input rules and masks of Utils2, one rule per test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Utils2RulesTest {

    // ---- phone ----

    @Test
    public void phoneNumberIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(Utils2.isPhoneNumber("13812345678"));
        assertTrue(Utils2.isPhoneNumber("19900001111"));
        // Eleven digits, but a second digit of 2 is outside 3 to 9.
        assertFalse(Utils2.isPhoneNumber("12812345678"));
        assertFalse(Utils2.isPhoneNumber("23812345678"));
    }

    @Test
    public void phoneNumberRejectsWrongLengthAndNonDigits() {
        assertFalse(Utils2.isPhoneNumber("1381234567"));
        assertFalse(Utils2.isPhoneNumber("138123456789"));
        assertFalse(Utils2.isPhoneNumber("1381234567a"));
        // Empty and null input give false rather than throwing.
        assertFalse(Utils2.isPhoneNumber(""));
        assertFalse(Utils2.isPhoneNumber(null));
    }

    @Test
    public void phoneInputKeepsOnlyElevenDigits() {
        assertEquals("13812345678", Utils2.toPhoneDigits("138-1234 5678"));
        // Non-digits are dropped first, then anything past the eleventh digit is cut off.
        assertEquals("13812345678", Utils2.toPhoneDigits("1381234567899"));
        assertEquals("", Utils2.toPhoneDigits("abc"));
    }

    // ---- password ----

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(Utils2.isValidPassword("abc123"));
        // Sixteen characters is the upper limit; the seventeen below fails.
        assertTrue(Utils2.isValidPassword("Abcdef1234567890"));
        assertFalse(Utils2.isValidPassword("abc12"));
        assertFalse(Utils2.isValidPassword("Abcdef12345678901"));
    }

    @Test
    public void passwordRejectsOtherCharacters() {
        assertFalse(Utils2.isValidPassword("abc 123"));
        assertFalse(Utils2.isValidPassword("abc_123"));
        // Chinese characters count as letters to Character.isLetter, but not here.
        assertFalse(Utils2.isValidPassword("密码密码密码"));
        assertFalse(Utils2.isValidPassword(null));
    }

    @Test
    public void passwordInputKeepsOnlyLettersAndDigits() {
        // toUsername is the password input's filter: it drops spaces, underscores and punctuation.
        assertEquals("ab12CD", Utils2.toUsername("ab 1_2-C!D"));
        assertEquals("", Utils2.toUsername("密码"));
    }

    // ---- verification code ----

    @Test
    public void verificationCodeIsFourToSixDigits() {
        assertTrue(Utils2.isVerificationCode("1234"));
        assertTrue(Utils2.isVerificationCode("123456"));
        assertFalse(Utils2.isVerificationCode("123"));
        assertFalse(Utils2.isVerificationCode("1234567"));
        assertFalse(Utils2.isVerificationCode("12a456"));
        assertFalse(Utils2.isVerificationCode(null));
    }

    // ---- masks ----

    @Test
    public void maskPhoneShowsFirstThreeAndLastFour() {
        assertEquals("138****5678", Utils2.maskPhone("13812345678"));
    }

    @Test
    public void maskStringKeepsHeadAndTailAndStarsEachHiddenCharacter() {
        assertEquals("1****6", Utils2.maskString("123456", 1, 1));
        // 18 characters, 3 kept at the head and 2 at the tail, leaving 13 stars.
        assertEquals("110*************12", Utils2.maskString("110101199001011212", 3, 2));
    }

    @Test
    public void maskStringLeavesTooShortTextAlone() {
        // Text no longer than head plus tail (here 2) is returned as it is.
        assertEquals("12", Utils2.maskString("12", 1, 1));
        assertEquals(null, Utils2.maskString(null, 1, 1));
    }

    // ---- formats ----

    @Test
    public void durationsAreHoursMinutesSecondsAndTimerMinutesSeconds() {
        // 3725 s is 1 h 2 min 5 s, with every field two digits.
        assertEquals("01:02:05", Utils2.formatDuration(3725));
        // 125 s is 2 min 5 s; the timer format has no hours field.
        assertEquals("02:05", Utils2.formatSeconds(125));
    }

    @Test
    public void truncateCutsToTheLimit() {
        assertEquals("abc", Utils2.truncateString("abcdef", 3));
        // Text already within the limit comes back unchanged.
        assertEquals("ab", Utils2.truncateString("ab", 3));
    }
}
