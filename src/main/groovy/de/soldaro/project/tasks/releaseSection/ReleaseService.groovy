/*
 * Coordinates the release lifecycle: it loads releases, moves them between statuses through the
 * data access service and builds view models for display. A release is opened by setting OPEN and
 * a timestamp. It can be closed only while OPEN, and closing marks its locations DONE, saves it,
 * then runs an analysis and emails the result. Events from the Bamboo and server event sources are
 * fetched only for the window from dateOpened to dateClosed, or to now if the release has no close
 * date. Each event source is queried separately, so a failure in one does not lose the other's
 * results.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.ReleaseEmailService
import de.soldaro.project.analysis.ReleaseAnalysisDTO
import de.soldaro.project.analysis.ReleaseAnalyzerService
import de.soldaro.project.enums.ReleaseLocationStatus
import de.soldaro.project.enums.ReleaseStatus
import de.soldaro.project.events.Event
import de.soldaro.project.events.bamboo.BambooEventDataAccessService
import de.soldaro.project.events.servers.ServerEventDataAccessService
import de.soldaro.project.tasks.Release
import de.soldaro.project.tasks.jiraSection.JiraService

class ReleaseService {

	/**
	 * closeRelease and createReleaseTemplate persist through save, while openRelease and
	 * updateReleaseInformation use saveBasicInformation.
	 */
	ReleaseDataAccessService releaseDataAccessService

	BambooEventDataAccessService bambooEventDataAccessService

	ServerEventDataAccessService serverEventDataAccessService

	ReleaseFactory releaseFactory

	JiraService jiraService

	ReleaseEmailService emailService

	ReleaseAnalyzerService releaseAnalyzerService

	/**
	 * @param releaseId
	 * @return always null, whether or not a release by that id exists.
	 */
	ReleaseViewModel getReleasePage(Long releaseId) {
		Release release = Release.read(releaseId)

		if (!release) {
			return null
		}

		return null
	}

	/**
	 * Opens a release - sets status and date_opened and saves the release.
	 * @param releaseId
	 * @return the release, null if it could not be found / status could not be set.
	 */
	Release openRelease(Long releaseId) {
		Release release = Release.read(releaseId)

		if (!release) {
			return null
		}

		// Opening an already open release returns null, the same result as a missing id, so
		// callers cannot tell the two cases apart.
		if (release.status == ReleaseStatus.OPEN) {
			return null
		}

		release.status = ReleaseStatus.OPEN
		release.dateOpened = new Date()
		if (!releaseDataAccessService.saveBasicInformation(release)) {
			return null
		}

		return release
	}

	/**
	 * Closes a release - sets status and date_closed and saves the release.
	 * @param releaseId
	 * @return the release, null if it could not be found / status could not be set.
	 */
	Release closeRelease(Long releaseId) {
		Release release = Release.read(releaseId)

		if (!release) {
			return null
		}

		// Only OPEN releases can be closed; a release in any other status gets null back and is
		// left unchanged.
		if (release.status != ReleaseStatus.OPEN) {
			return null
		}

		release.status = ReleaseStatus.CLOSED
		release.dateClosed = new Date()
		// Locations are marked DONE before the save so they are persisted together with the status
		// change.
		release.releaseLocations.each { location ->
			location.status = ReleaseLocationStatus.DONE
		}
		if (!releaseDataAccessService.save(release)) {
			return null
		}

		// The analysis runs only after a successful save, and because dateClosed is now set,
		// getReleaseEvents uses it as the end of the event window.
		ReleaseAnalysisDTO analysisDTO = releaseAnalyzerService.analyzeRelease(release, getReleaseEvents(release))
		emailService.sendReleaseOverviewNotification(analysisDTO)

		return release
	}

	/**
	 * @return either the id of  the open release, or prepared release if one exists, null otherwise.
	 */
	Long getActiveReleaseId() {
		// An open release takes precedence over a prepared one; the prepared lookup runs only when
		// no open id is found.
		Long releaseId = releaseDataAccessService.getOpenReleaseId()
		if (!releaseId) {
			releaseId = releaseDataAccessService.getPreparedReleaseId()
			if (!releaseId) {
				return null
			}
		}
		return releaseId
	}

	/**
	 * @return List<Release> of open releases.
	 */
	List<Release> getOpenReleases() {
		def releaseList = []
		List releaseIds = releaseDataAccessService.getReleaseIdsForStatus(ReleaseStatus.OPEN)
		// Releases are read one by one, in the order of the returned id list.
		releaseIds.each { releaseId ->
			releaseList << Release.read(releaseId)
		}
		return releaseList
	}

	/**
	 * @return List<Release> of old releases, that have been closed already.
	 */
	List<Release> getOldReleases() {
		def releaseList = []
		List releaseIds = releaseDataAccessService.getReleaseIdsForStatus(ReleaseStatus.CLOSED)
		releaseIds.each { releaseId ->
			releaseList << Release.read(releaseId)
		}
		return releaseList
	}

	/**
	 * @return new Release based on releaseFactory
	 */
	Release createReleaseTemplate() {
		// A null from the factory and a failed save both give null, so callers get either a
		// persisted release or nothing.
		Release release = releaseFactory.createDefaultReleaseTemplate()
		if (!release) {
			return null
		}

		if (!releaseDataAccessService.save(release)) {
			return null
		}

		return release
	}

	/**
	 * @return release name suggestion with current year and calendar week based on the current date.
	 */
	String getReleaseNameSuggestion() {
		Calendar calendar = new GregorianCalendar()
		// the year that the calendar week belongs to, so December days in week 1 give the next year
		String year = calendar.getWeekYear()
		// WEEK_OF_YEAR follows the default locale's week rules and is not zero-padded, so week 7
		// gives a name ending in "-7", not "-07".
		String calendarWeek = calendar.get(Calendar.WEEK_OF_YEAR)
		String suggestedReleaseName = "release-${year}-${calendarWeek}"
		return suggestedReleaseName
	}

	/**
	 * Updates only description/information of release like release name & date, jira ticket key
	 * @param cmd Command containing the information, id and status of the release.
	 * @return the updated release
	 */
	Release updateReleaseInformation(ReleaseCommand cmd) {
		Release release = Release.read(cmd.releaseId)
		if (!release) {
			return null
		}

		release.releaseDate = cmd.releaseDate
		release.releaseName = cmd.releaseName
		// An empty key clears the stored key. A non-empty key that fails validation leaves the old
		// key in place, while the name and date are still updated.
		if (!cmd.jiraTicketKey || jiraService.isValidJiraIssueKey(cmd.jiraTicketKey)) {
			release.jiraTicketKey = cmd.jiraTicketKey
		}
		return releaseDataAccessService.saveBasicInformation(release)
	}

	/**
	 * @param releaseId
	 * @return the release object with specific id. Null if no release by that id exists.
	 */
	Release getRelease(Long releaseId) {
		Release release = Release.read(releaseId)

		return release
	}
	/**
	 * @param releaseId
	 * @return ReleaseViewModel containing all sub data-models regarding the release with specific id.
	 * Null if no release by that id exists.
	 */
	ReleaseViewModel getReleaseViewModel(Long releaseId) {
		Release release = Release.read(releaseId)

		if (!release) {
			return null
		}

		ReleaseViewModel releaseViewModel = new ReleaseViewModel(
				id: release.id,
				releaseDate: release.releaseDate,
				releaseName: release.releaseName,
				status: release.status,
				jiraTicketKey: release.jiraTicketKey,
				releaseTeam: release.releaseTeam,
				releaseLocations: []
		)

		// Locations are copied into the view model's own list rather than sharing the release's
		// collection.
		release.releaseLocations.each {
			releaseViewModel.releaseLocations.add(it)
		}

		//release has not been opened yet, no need to fetch events
		if (!release.dateOpened) {

			return releaseViewModel
		}

		// If an event fetch failed, its map key is missing, so the matching view model field stays
		// null.
		Map releaseEvents = getReleaseEvents(release)

		releaseViewModel.bambooEvents = releaseEvents.bambooEvents
		releaseViewModel.serverEvents = releaseEvents.serverEvents

		return releaseViewModel
	}

	/**
	 * Finds events belonging to release
	 * @param release
	 * @return map with list of server and bamboo events in time-span from release open to release close/today.
	 */
	Map getReleaseEvents(Release release) {
		Map model = [:]
		// A release that is still open uses the current time as the end of its window.
		Date endDate = release.dateClosed ?: new Date()

		try {
			// dateOpened must be set here; getReleaseViewModel checks it before calling this
			// method.
			model.bambooEvents = bambooEventDataAccessService.findAllInPeriod(release.dateOpened.toTimestamp(), endDate.toTimestamp())
		} catch (Exception exception) {
			log.warn("Error getting bamboo events", exception)
		}
		try {
			model.serverEvents = serverEventDataAccessService.findAllInPeriod(release.dateOpened.toTimestamp(), endDate.toTimestamp())
		} catch (Exception exception) {
			log.warn("Error getting server events", exception)
		}

		return model
	}

	/**
	 * Merges events from both sources into one list, and a null end means now.
	 */
	private List<Event> getEvents(Date start, Date end) {
		Date endDate = end ?: new Date()
		def events = []
		try {
			events.addAll(bambooEventDataAccessService.findAllInPeriod(start.toTimestamp(), endDate.toTimestamp()))
		} catch (Exception exception) {
			log.warn("Error getting bamboo events", exception)
		}
		try {
			events.addAll(serverEventDataAccessService.findAllInPeriod(start.toTimestamp(), endDate.toTimestamp()))
		} catch (Exception exception) {
			log.warn("Error getting server events", exception)
		}
		// Groovy's sort with a closure orders the list in place, ascending by dateCreated, and
		// returns it.
		events = events.sort { it.dateCreated }
		return events
	}
}
