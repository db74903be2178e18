/*
 * Stand-in for the Facebook SDK and its sign-in service, which can't be had here: own code written
 * from the game's calls, not the real SDK. See LoginManager for the sign-in screen's protocol.
 */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tracks from its construction: told of each change of the current access token. */
public abstract class AccessTokenTracker {
	private static final List<AccessTokenTracker> trackers = new CopyOnWriteArrayList<>();

	public AccessTokenTracker() {
		trackers.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	/**
	 * Called at once from setCurrentAccessToken in this stub; the SDK delivers changes through a
	 * local broadcast.
	 */
	static void currentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		for (AccessTokenTracker tracker : trackers) {
			tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
		}
	}
}
