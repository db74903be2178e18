/*
 * Stand-in for the Facebook SDK and its sign-in service, which can't be had here: own code written
 * from the game's calls, not the real SDK. See LoginManager for the sign-in screen's protocol.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
