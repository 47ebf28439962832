// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message's data map, as
// FirebaseMessagingService (the stand-in) builds it from the incoming intent's extras.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
