/*
 * Holds one Jira ticket of a release and derives two values from its fields: a day-count label for
 * how long it was open, and a type chosen from the name's prefix. Key, name and link must not be
 * blank.
 */
package de.soldaro.project.tasks.jiraSection

import de.soldaro.project.enums.TicketType

/** POJO Class to save all jira-tickets to a release.
 *
 */
class Ticket {

    String key
    String name
    String link

    String timeSpent
    Long timeSpentSeconds

    String assignee
    Date creationDate
    Date resolutionDate

    static constraints = {
        key(blank: false)
        name(blank: false)
        link(blank: false)
    }

    public String getOpenDuration() {
        Date finalDate
        String message = " days"
        if(resolutionDate) {
            finalDate = resolutionDate
        }
        else {
            finalDate = new Date()
            message += " ..."
        }

        // Subtracting two dates in Groovy yields whole days, so a ticket created 1 Jan and
        // resolved 11 Jan gives "10 days". An unresolved one counts to now and ends in " ...". A
        // null creationDate throws.
        return (finalDate.toTimestamp() - creationDate.toTimestamp()).toString() + message
    }

    TicketType getType() {
        TicketType type

        // The prefix match is case-sensitive and accepts only these two spellings each, so
        // "impediment: x" becomes STANDARD.
        if (name.startsWith("IMPEDIMENT") || name.startsWith("Impediment"))
            type = TicketType.IMPEDIMENT
        else if (name.startsWith("LOGS") || name.startsWith("Logs"))
            type = TicketType.LOG
        else
            type = TicketType.STANDARD

        return type
    }
}
