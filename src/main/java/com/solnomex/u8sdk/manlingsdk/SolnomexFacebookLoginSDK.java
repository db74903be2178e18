/*
 * Wraps Facebook login as a lazily created singleton that reports each outcome to an
 * OnLoginListener as a string map. initSDK must run first: it stores the listener and Activity,
 * initializes the Facebook SDK and registers a login callback on a new CallbackManager. login
 * opens the read-permission flow, and the host activity must forward its onActivityResult here so
 * the CallbackManager can dispatch success, cancel or error. Success and error build maps with
 * token, username, loginCode and haiwai keys, and onLoginResult routes them by loginCode to
 * onSuccess or onFailure.
 */
package com.solnomex.u8sdk.manlingsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.solnomex.u8sdk.manlingsdk.util.LogUtil;
import com.solnomex.u8sdk.manlingsdk.util.OnLoginListener;

import java.util.Arrays;
import java.util.HashMap;

public class SolnomexFacebookLoginSDK {

    /**
     * Created by the first getInstance call and then shared by every caller.
     */
    private static SolnomexFacebookLoginSDK instance = null;

    private Activity mActivity;
    /**
     * Created in initSDK; onActivityResult dereferences it, so initSDK must run before any
     * activity result is forwarded.
     */
    private CallbackManager callbackManager;

    private LoginButton fbLoginButton;
    private TextView userNameView;
    private ProfilePictureView profilePictureView;

    private SolnomexFacebookLoginSDK() {

    }

    private OnLoginListener callback;
    public static SolnomexFacebookLoginSDK getInstance() {
        if (instance == null) {
            instance = new SolnomexFacebookLoginSDK();
        }
        return instance;
    }
    /**
     * context must be an Activity or the cast throws ClassCastException; calling again replaces
     * the listener and registers the callback on a fresh CallbackManager.
     */
    public void initSDK(Context context, OnLoginListener callback) {
        this.callback = callback;
        LogUtil.d("SolnomexFacebookLoginSDK initSDK(Context context)");
        mActivity = (Activity) context;
        FacebookSdk.sdkInitialize(mActivity);
        AppEventsLogger.activateApp(mActivity);

        callbackManager = CallbackManager.Factory.create();

        // This callback fires only for results that reach callbackManager through
        // onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        String token = loginResult.getAccessToken().getToken();
                        String userId = loginResult.getAccessToken().getUserId();
                        LogUtil.d("SolnomexFacebookLoginSDK token received");
                        LogUtil.d("SolnomexFacebookLoginSDK user id:" + userId);

                        // Success map: token holds the access token string, username holds the
                        // Facebook user id, and loginCode "0" routes it to callback.onSuccess.
                        HashMap<String, String> myMap = new HashMap<String, String>();
                        myMap.put("token", token);
                        myMap.put("username", userId);
                        myMap.put("loginCode", "0");
                        myMap.put("haiwai", "facebook");
                        onLoginResult(myMap);
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d("facebook onCancel");



                        // On cancel the listener is not told; instead an expired cached token is
                        // logged out, while a valid token or no token restarts login, re-opening
                        // the dialog.
                        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
                        if(accesstoken != null) {
                            String userId = accesstoken.getUserId();
                            LogUtil.d("SolnomexFacebookLoginSDK token received");
                            LogUtil.d("SolnomexFacebookLoginSDK user id:" + userId);
                            if (accesstoken.isExpired()) {
                                logout();
                            } else {
                                login();
                            }
                        }else {
                            LogUtil.d("accessToken is null!");
                            login();
                        }

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        LogUtil.d("facebook onError:" + exception.getMessage());
                        // Placeholder "error" values with loginCode "1" make onLoginResult route
                        // this map to callback.onFailure.
                        HashMap<String, String> myMap = new HashMap<String, String>();
                        myMap.put("token", "error");
                        myMap.put("username", "error");
                        myMap.put("loginCode", "1");
                        myMap.put("haiwai", "facebook");
                        onLoginResult(myMap);
                    }
                });

    }

    public void login() {
        LogUtil.d("SolnomexFacebookLoginSDK.login");
        // Requests only the public_profile permission; the outcome arrives later through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
    }

    public void logout() {
        LogUtil.d("SolnomexFacebookLoginSDK.logout");
        LoginManager.getInstance().logOut();// full sign out
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("SolnomexFacebookLoginSDK.onActivityResult,requestCode:" + requestCode);
        LogUtil.d("" + data);
        // Passes the result to callbackManager, which invokes the FacebookCallback registered in
        // initSDK.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isLoggedIn() {
        AccessToken accesstoken = AccessToken.getCurrentAccessToken();
        // True only when a current token exists and carries at least one permission; expiry is not
        // checked here.
        return accesstoken != null && !accesstoken.getPermissions().isEmpty();
    }

    /**
     * Logs when the current token becomes null, as happens after logOut.
     */
    AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            if(currentAccessToken==null)
            {
                LogUtil.d(" onCurrentAccessTokenChanged SolnomexFacebookLoginSDK.logout success");
            }
        }
    };

    /**
     * A null callback drops the result; a null map keeps codeStr "0" and reports success with a
     * null map; loginCode "1" goes to onFailure, any other value to onSuccess.
     */
    public void onLoginResult(HashMap<String, String> myMap) {
        LogUtil.d("facebook onLoginResult");
        if (callback != null ) {
            String codeStr = "0";
            if ( myMap != null ) {
                codeStr = myMap.get("loginCode");
            }
            if (codeStr.equals("1")) {
                callback.onFailure(myMap);
            } else {
                callback.onSuccess(myMap);
            }
        }
    }

}
