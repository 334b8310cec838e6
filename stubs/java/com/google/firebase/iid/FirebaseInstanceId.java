// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), which no registry
// here serves. Not the real SDK: no network; the token is kept in memory and a test may set it.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The current token, or null while none has been issued. */
    public String getToken() {
        return token;
    }

    /** Stand-in only: feeds the token that getToken returns. */
    public void setToken(String token) {
        this.token = token;
    }
}
