// Stand-in for the app maker's in-house Firebase Cloud Messaging helper: no messaging server.
package com.nined.fcm.services;

public class FcmFireBaseMessagingService {
    public static void initialize() {
    }
}
