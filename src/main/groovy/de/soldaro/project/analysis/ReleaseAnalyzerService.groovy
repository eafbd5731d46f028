/*
 * Builds a summary of one release from its Jira ticket, deduplicated Errbit errors, build and
 * production rollout events in releaseEvents, and related tickets counted by type, and returns it
 * as a ReleaseAnalysisDTO. Both injected services must be set before analyzeRelease is called.
 */
package de.soldaro.project.analysis

import de.soldaro.project.monitoring.errbitSection.ErrbitService
import de.soldaro.project.tasks.Release
import de.soldaro.project.tasks.jiraSection.JiraService
import de.soldaro.project.tasks.jiraSection.Ticket
import de.soldaro.project.enums.EventSource
import de.soldaro.project.enums.TicketType

class ReleaseAnalyzerService {

    JiraService jiraService
    ErrbitService errbitService

    ReleaseAnalysisDTO analyzeRelease(Release release, Map releaseEvents) {

        Ticket ticket = jiraService.getTicket(release.jiraTicketKey)
        String timeSpent = ticket ? ticket.timeSpent : '?'
        // Without a ticket, the duration falls back to the release's own open duration, and
        // timeSpent is set to '?'.
        String openDuration = ticket ? ticket.getOpenDuration() : release.getOpenDuration()

        List errbitErrors = []
        List errors = errbitService.getBoreusErrors()
        if (errors) errbitErrors.addAll(errors)
        errors = errbitService.getRackspaceErrors()
        if (errors) errbitErrors.addAll(errors)
        // unique with a closure changes the list in place and keeps the first error for each
        // message, so an error reported by both sources counts once.
        errbitErrors.unique { it.message }

        // Build branches are matched against the lowercased release name, so release "R-12"
        // matches branch "r-12".
        Integer releaseBranchBuildTimes = releaseEvents.bambooEvents.findAll { it.branchName == release.releaseName.toLowerCase() }.size()

        List prodEvents = releaseEvents.serverEvents.findAll { it.source == EventSource.PRODUCTION_SERVER }
        // Duplicate date strings are removed, so two production events on the same day count as
        // one rollout day.
        List rolloutDates = prodEvents*.dateCreated*.dateString.unique()
        List deApp = prodEvents.findAll { it.name == 'de-prod-app' }
        List frApp = prodEvents.findAll { it.name == 'fr-prod-app' }
        List usApp = prodEvents.findAll { it.name == 'us-prod-app' }

        List ticketsIncluded = jiraService.getRelatedTickets(release.getRecommendedFixVersion())
        int impediments = 0, logs = 0, standards = 0
        if (ticketsIncluded) {
            //finding all related tickets gives the current ticket also. so we need to remove it
            ticketsIncluded.remove(ticketsIncluded.find { it.key == release.jiraTicketKey })
            impediments = ticketsIncluded.findAll { it.getType() == TicketType.IMPEDIMENT }.size()
            logs = ticketsIncluded.findAll { it.getType() == TicketType.LOG }.size()
            standards = ticketsIncluded.findAll { it.getType() == TicketType.STANDARD }.size()
        }

        // totalTicketsIncluded is null when no related-ticket list comes back, while the three
        // type counts stay 0.
        ReleaseAnalysisDTO dto = new ReleaseAnalysisDTO(
                releaseName: release.releaseName,
                status: release.status,
                timeSpent: timeSpent,
                openDuration: openDuration,
                errbitErrorsNoticed: errbitErrors.size(),
                releaseBranchBuildTimes: releaseBranchBuildTimes,
                rolloutDays: rolloutDates.size(),
                rolloutDates: rolloutDates.toString(),
                deRollouts: deApp.size(),
                frRollouts: frApp.size(),
                usRollouts: usApp.size(),
                totalTicketsIncluded: ticketsIncluded?.size(),
                impedimentTicketsIncluded: impediments,
                logTicketsIncluded: logs,
                standardTicketsIncluded: standards
        )
        dto
    }
}
