/*
 * Kind of a Jira ticket, derived from the prefix of its summary.
 */
package de.soldaro.project.enums

enum TicketType {
    IMPEDIMENT, LOG, STANDARD
}
