/*
 * Whether a Jira ticket is closed; the abbreviation is the status name Jira reports.
 */
package de.soldaro.project.enums

enum JiraTicketStatus {
    OPEN('Open'), CLOSED('Closed')

    final String abbreviation

    JiraTicketStatus(String abbreviation) {
        this.abbreviation = abbreviation
    }
}
