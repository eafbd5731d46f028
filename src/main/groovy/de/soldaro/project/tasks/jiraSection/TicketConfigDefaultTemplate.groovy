/*
 * The Jira ids and the description that a new release ticket is created with.
 */
package de.soldaro.project.tasks.jiraSection

class TicketConfigDefaultTemplate {

    static final String shortDescription = 'Tracking ticket of the release'
    static final Integer projectId = 10000
    static final Integer issueTypeId = 3
    static final Integer priorityId = 3
    static final Integer componentId = 10100
}
