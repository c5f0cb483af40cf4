package com.calnobex.commons.io.searchengine.captcha;

import com.calnobex.commons.util.StringKey;

import java.awt.Image;

/** The caller's part that answers a captcha: a person reads the image and types its text. */
public interface CaptchaRequestor {
	/** Whether to ask again after the given number of wrong answers. */
	boolean isShouldTryAgain(int tryCount);

	/** The text of the captcha image shown for the keyword, or an empty answer to skip it. */
	String requestCaptcha(Image captcha, String keyword, StringKey prompt) throws InterruptedException;

	/** Tells that the answer given for the image was wrong. */
	void reportBad(Image captcha);
}
