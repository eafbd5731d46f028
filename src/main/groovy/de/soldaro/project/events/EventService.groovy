/*
 * Forwards an event's alert message to the injected email service as an alert notification.
 */
package de.soldaro.project.events

import de.soldaro.project.EventEmailService

abstract class EventService {

    EventEmailService emailService

    void sendNotification(Event event) {
        emailService.sendAlertNotification(event.getAlertMessage())
    }
}
