// Stand-in for Firebase Cloud Messaging's pushed message, which can't be had here:
// its sender and its notification's body, or no notification for a data-only message.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final String from;
    private final Notification notification;

    public RemoteMessage(String from, String body) {
        this.from = from;
        this.notification = new Notification(body);
    }

    public RemoteMessage(String from) {
        this.from = from;
        this.notification = null;
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
