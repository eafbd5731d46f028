/*
 * Web actions that check their request parameter, hand ticket creation, closing and lookup to the
 * injected jiraService, and report the outcome through flash messages. Creating a ticket redirects
 * back to the release page. The other actions render a template, even when the service returns
 * nothing.
 */
package de.soldaro.project.tasks.jiraSection

class JiraController {
	JiraService jiraService

	def createTicket (Long releaseId) {
		// A missing releaseId returns before the service is called, so no redirect is issued.
		if (!releaseId) {
			flash.error = "Not releaseId provided"
			return
		}
		String jiraTicketKey = jiraService.createTicket(releaseId)
		if (!jiraTicketKey) {
			flash.error = "Error while creating the ticket"
		} else {
			flash.message = "Ticket with key ${jiraTicketKey} successfully created"
		}
		redirect(controller: 'release', action: 'showReleaseInformation', params: [releaseId: releaseId])
	}

	def closeTicket (String key) {
		if (!key) {
			flash.error = "No ticket key provided"
			return
		}
		Ticket ticket = jiraService.closeTicket(key)
		if (!ticket) {
			flash.error = "Error while trying to close the ticket"
			// After a failed close, the ticket is fetched again so the template can still show it.
			ticket = jiraService.getTicket(key)
		} else {
			flash.message = "Ticket successfully closed"
		}
		render(template: "showTicket", model: [ticket: ticket])
	}

	def showTicket(String key) {
		if (!key) {
			flash.error = "Error in the parameters"
			return
		}
		Ticket ticket = jiraService.getTicket(key)
		// A null ticket is still passed to the template, so only the flash error marks the
		// failure.
		if (!ticket) {
			flash.error = "Problem while trying to get the Ticket information"
		}
		render(template: "showTicket", model: [ticket: ticket])
	}

	def showReleaseRelatedTickets(String fixVersion) {
		if (!fixVersion) {
			flash.error = "No fix version provided"
			return
		}
		List tickets = jiraService.getRelatedTickets(fixVersion)
		// Groovy truth treats a null result and an empty list alike, so both give this message.
		if (!tickets) {
			flash.message = "No tickets found for the selected fixVersion: ${fixVersion}"
		}
		render(template: "/jira/ticketList", model: [tickets: tickets])
	}

	def showReleaseTickets() {
		List tickets = jiraService.getTrackedReleaseTickets()
		if (!tickets) {
			flash.message = "No Release-ticket found"
		}
		render(template: "/jira/ticketListExpanded", model: [tickets: tickets])
	}
}
