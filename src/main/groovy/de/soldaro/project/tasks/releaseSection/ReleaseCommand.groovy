/*
 * Carries the id and the edited name, date and Jira ticket key of a release.
 */
package de.soldaro.project.tasks.releaseSection

import grails.validation.Validateable

@Validateable
class ReleaseCommand {

    Long releaseId
    String releaseName
    String releaseDate
    String jiraTicketKey

    static constraints = {
        releaseId nullable: false
        releaseName nullable: true
        releaseDate nullable: true
        jiraTicketKey nullable: true
    }
}
