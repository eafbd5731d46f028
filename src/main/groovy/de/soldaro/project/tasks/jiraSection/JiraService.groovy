/*
 * Connects Release records to JIRA through jiraRequesterService, which makes every remote call,
 * while this class turns the replies into Release updates, Ticket objects and status values.
 * createTicket stores the returned key on the Release and sends a notice mail.
 * getTrackedReleaseTickets later reads those stored keys and rebuilds each ticket through
 * getTicket. closeTicket checks the status first, then closes, then fetches the ticket again. A
 * missing key or an empty JIRA reply becomes null or false here instead of an exception.
 */
package de.soldaro.project.tasks.jiraSection

import de.soldaro.project.TicketEmailService
import de.soldaro.project.enums.JiraTicketStatus
import de.soldaro.project.tasks.Release

import java.text.ParseException
import java.text.SimpleDateFormat

import org.codehaus.groovy.grails.web.json.JSONElement

class JiraService {

    JiraRequesterService jiraRequesterService
    TicketEmailService emailService

    /**
     * Returns the link to create an issue in JIRA under the given release
     * @param releaseId id of the Release for which one wants to create an issue in JIRA
     * @return map containing the link with information about the release name
     */
    Map getCreationLink(Long releaseId) {
        Release release = Release.read(releaseId)
        return jiraRequesterService.getLinkToIssueCreation(release.releaseName)
    }

    /**
     * Creates new JIRA tracking ticket for the given release
     * Sends information e-mail about the creation
     * @param releaseId id of the Release whose ticket is to be created
     * @return ticket key if the ticket creation was successful, null otherwise
     */
    String createTicket(Long releaseId) {
        Release release = Release.read(releaseId)
        String key = jiraRequesterService.createTicket(release.releaseName)
        // Only a non-empty key is saved and mailed; if creation fails, the Release stays unchanged
        // and null is returned.
        if (key) {
            release.jiraTicketKey = key
            release.save()
            emailService.sendTicketNotification(release.releaseName, key, jiraRequesterService.getTicketLink(key))
        }
        return key
    }

    Ticket closeTicket(String ticketKey) {
        JiraTicketStatus status = getTicketStatus(ticketKey)
        // A null return means either that the ticket was already closed or that closing failed, so
        // callers cannot tell the two cases apart.
        if (status == JiraTicketStatus.CLOSED ) {
            //already closed
            return null
        }
        if (! jiraRequesterService.closeTicket(ticketKey)) {
            //an error occured while closing the ticket
            return null
        }
        // Fetches the issue again so the returned Ticket holds JIRA's data as it stands after
        // closing.
        return getTicket(ticketKey)
    }

    JiraTicketStatus getTicketStatus(String ticketKey) {
        String realStatus = jiraRequesterService.getTicketStatus(ticketKey)
        if (! realStatus) {
            return null
        }
        // Any non-empty status other than the CLOSED abbreviation counts as OPEN.
        if ( realStatus == JiraTicketStatus.CLOSED.abbreviation) {
            return JiraTicketStatus.CLOSED
        } else {
            return JiraTicketStatus.OPEN
        }
    }

    String getLoggedTime(String ticketKey) {
        return jiraRequesterService.getLoggedTime(ticketKey)
    }

    List<Ticket> getRelatedTickets(String fixVersion) {
        return jiraRequesterService.getIssuesForFixVersion(fixVersion)
    }

    List<String> getReleaseFixVersionList() {
        return jiraRequesterService.getReleasedFixVersions()
    }

    boolean isValidJiraIssueKey(String issueKey) {
        if (! issueKey) {
            return false
        }
        JSONElement issueInfo = jiraRequesterService.getIssueInformation(issueKey)
        if (! issueInfo) {
            // no issue with given issueKey found in JIRA
            return false
        }
        return true
    }

    List<Ticket> getTrackedReleaseTickets() {
        List releaseList = Release.findAll()
        // Sorting by dateCreated returns the tickets in the order the releases were made; a
        // release without a stored key gives a null key, which getTicket skips.
        releaseList.sort{ it.dateCreated }
        List keys = releaseList*.jiraTicketKey
        List tickets = []
        keys.each { key ->
            Ticket ticket = getTicket(key)
            if (ticket) {
                tickets << ticket
            }
        }
        return tickets

    }

    Ticket getTicket(String ticketKey) {
        if (! ticketKey) {
            return null
        }
        JSONElement data = jiraRequesterService.getIssueInformation(ticketKey)
        if (! data) {
            return null
        }
        JSONElement fields = data.fields
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state; the
        // Z pattern reads offsets written like +0100.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        Ticket ticket = new Ticket(
                key: ticketKey,
                link: jiraRequesterService.JIRA_BASE_URL + 'browse/' + ticketKey,
                name: fields.summary,
                timeSpent: fields.timetracking.timeSpent ?: null,
                timeSpentSeconds: fields.timetracking.timeSpentSeconds ?: null
        )
        try {
            // If parsing fails, the warning is logged and the date stays unset, so the ticket is
            // still returned.
            ticket.creationDate = fields.created ? simpleDateFormat.parse(fields.created): null
        } catch(ParseException e) {
            log.warn("Error while parsing ticket creationDate", e)
        }

        try {
            ticket.resolutionDate = fields.resolutiondate ? simpleDateFormat.parse(fields.resolutiondate): null
        } catch(ParseException e) {
            log.warn("Error while parsing ticket resolutionDate", e)
        }
        return ticket
    }
}
