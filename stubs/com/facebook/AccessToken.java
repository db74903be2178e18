/*
 * Stand-in for the Facebook SDK and its sign-in service, which can't be had here: own code written
 * from the game's calls, not the real SDK. See LoginManager for the sign-in screen's protocol.
 */
package com.facebook;

import java.util.Collections;
import java.util.Set;

public final class AccessToken {
	/**
	 * The current token is held in memory only in this stub; the Facebook SDK also caches the
	 * current token on disk.
	 */
	private static AccessToken currentAccessToken;

	private final String token;
	private final String userId;
	private final Set<String> permissions;
	private final long expiresMillis;

	public AccessToken(String token, String userId, Set<String> permissions, long expiresMillis) {
		this.token = token;
		this.userId = userId;
		this.permissions = Collections.unmodifiableSet(permissions);
		this.expiresMillis = expiresMillis;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	/** Makes token the current one (null signs out) and tells each AccessTokenTracker. */
	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = currentAccessToken;
		currentAccessToken = token;
		AccessTokenTracker.currentAccessTokenChanged(old, token);
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() >= expiresMillis;
	}
}
