package de.soldaro.project

/**
 * Mails the link of a newly created release ticket.
 */
interface TicketEmailService {
    void sendTicketNotification(String releaseName, String key, String link)
}
