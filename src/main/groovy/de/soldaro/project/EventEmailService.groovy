package de.soldaro.project

/**
 * Mails the alert of a new event.
 */
interface EventEmailService {
    void sendAlertNotification(String alertMessage)
}
