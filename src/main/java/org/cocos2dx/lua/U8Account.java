/*
 * Holds a changeable user ID and user name, read and written through account-named getters and
 * setters that map to the userID and username fields.
 */
package org.cocos2dx.lua;

public class U8Account {
    private String userID;
    private String username;

    public U8Account(String userID, String userName) {
        this.userID = userID;
        this.username = userName;
    }

    public String getAccountID() {
        return userID;
    }

    public String getAccountName() {
        return username;
    }

    public void setAccountID(String userID) {
        this.userID = userID;
    }

    public void setAccountName(String userName) {
        this.username = userName;
    }
}
