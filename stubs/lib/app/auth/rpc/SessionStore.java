/*
 * Stand-in for the sign-in service: the phone verifications running, by phone number, each with the
 * callbacks waiting for its answer.
 */
package app.auth.rpc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SessionStore {
    private final Map<String, List<CallbackWrapper>> sessions = new HashMap<>();
    /** This device's attestation token, when the host has one. */
    String token;

    synchronized boolean contains(String phoneNumber) {
        return sessions.containsKey(phoneNumber);
    }

    synchronized void start(String phoneNumber, CallbackWrapper callbacks, long timeoutMillis, boolean requireToken) {
        sessions.put(phoneNumber, new ArrayList<>(List.of(callbacks)));
    }

    synchronized void addCallback(CallbackWrapper callbacks, String phoneNumber) {
        sessions.get(phoneNumber).add(callbacks);
    }

    /** Ends the verification of this number; returns the callbacks that waited for it. */
    synchronized List<CallbackWrapper> remove(String phoneNumber) {
        List<CallbackWrapper> waiting = sessions.remove(phoneNumber);
        return waiting == null ? new ArrayList<>() : waiting;
    }

    synchronized String currentToken() {
        return token;
    }
}
