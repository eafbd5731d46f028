/*
 * Builds the model for the Errbit monitoring view, combining configured links with lists of recent
 * errors from two production servers. getModel merges getAllLinks and getAllErrors. Links are read
 * from flat config keys built from environment abbreviations and an optional country abbreviation.
 * Each server's errors are fetched through errbitRequesterService and filtered against the
 * creation date of the last tracked server event for the matching app instances. Kept errors are
 * flagged as new when first seen after that date, then sorted with the latest notice first.
 */
package de.soldaro.project.monitoring.errbitSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.events.ServerEvent
import de.soldaro.project.events.servers.ServerEventService
import de.soldaro.project.main.ExternalToolService

import grails.util.Holders

class ErrbitService extends ExternalToolService {

    /**
     * Fetches the raw error list for a configured Errbit URL; only the two error methods use it.
     */
    ErrbitRequesterService errbitRequesterService
    /**
     * Supplies the last tracked event per app instance, whose creation date serves as the rollout
     * cutoff.
     */
    ServerEventService serverEventService

    /**
     * Determines and returns a complete collection of links, needed for the Errbit 'hub' in the Monitoring section.
     * These links are divided into groups, for better overview in the hub itself.
     * @return Map A [map, containing a mixture of Strings and another Map's]
     */
    Map getAllLinks() {
        Map links = [:]
        links.stage = getStageLink()
        links.production = getProductionServersLinks()
        return links
    }

    /**
     * Determines and returns the production links, needed for the Errbit 'hub' in the Monitoring section.
     * These links are grouped by server.
     * @return Map A [map, containing the Boreus and Rackspace links]
     */
    private Map getProductionServersLinks() {
        Map links = [:]

        // Yields "external.service.errbit.<production abbreviation>.boreus", the same key
        // getBoreusErrors reads, so the link and the error list refer to the same configured URL.
        String configUrl = "external.service.errbit" +
                ".${EnvironmentType.PRODUCTION.getAbbreviation()}" +
                ".boreus"
        links.boreus = Holders.flatConfig.get(configUrl)

        configUrl = "external.service.errbit" +
                ".${EnvironmentType.PRODUCTION.getAbbreviation()}" +
                ".rackspace"
        links.rackspace = Holders.flatConfig.get(configUrl)

        return links
    }

    /**
     * Determines and returns a link, needed for the Errbit 'hub' in the Monitoring section (Stage env. only has one project).
     * @return A link.
     */
    private String getStageLink() {
        // A null country leaves out the country segment, so the key is just
        // "external.service.errbit.<stage abbreviation>".
        return getLink(null, EnvironmentType.STAGE)
    }

    /**
     * Creates and returns a link to one of the errbit tools.
     * @param countryType
     * @param environmentType
     * @return A link.
     */
    private String getLink(CountryType countryType, EnvironmentType environmentType) {
        // With a country the key gains one more segment, e.g.
        // "external.service.errbit.<env>.<country>"; without one it ends at the environment.
        String countryPart = countryType ? ".${countryType.getAbbreviation()}" : ""
        String configUrl = "external.service.errbit" +
                ".${environmentType.getAbbreviation()}" + countryPart
        return Holders.flatConfig.get(configUrl)
    }

    /**
     * Gets a map with all the models for the views.
     * @return
     */
    Map getModel() {
        Map model = [:]

        model.links = getAllLinks()
        model.errors = getAllErrors()
        return model
    }

    /**
     * Returns a map with the errors within Boreus and Rackspace, grouped by these servers.
     * @return
     */
    private Map getAllErrors() {
        Map model = [:]

        model.boreus = getBoreusErrors()
        model.rackspace = getRackspaceErrors()

        return model
    }

    /**
     * Returns a List of errors of Rackspace, ordered by notice date.
     * Only errors after the current version are returned.
     * @return
     */
    List<ErrbitErrorViewModel> getRackspaceErrors() {
        String configUrl = "external.service.errbit" +
                ".${EnvironmentType.PRODUCTION.getAbbreviation()}" +
                ".rackspace"
        List errors = errbitRequesterService.getErrors(Holders.flatConfig.get(configUrl))

        // A null or empty result returns null rather than an empty list and skips the server event
        // lookup.
        if (!errors) return null

        // get server event regarding to US instance in rackspace
        String name = "${CountryType.US.getAbbreviation()}-${EnvironmentType.PRODUCTION.abbreviation}-app"
        ServerEvent lastTrackedEvent = serverEventService.getLastTrackedEvent(name)

        Date rolloutDate = lastTrackedEvent.dateCreated
        List significantErrors = getSignificantErrors(errors, rolloutDate)

        return getOrderErrorsByDate(significantErrors)
    }

    /**
     * Returns a List of errors of Boreus, ordered by notice date.
     * Only errors after the current version are returned.
     * @return
     */
    List<ErrbitErrorViewModel> getBoreusErrors() {
        String configUrl = "external.service.errbit" +
                ".${EnvironmentType.PRODUCTION.getAbbreviation()}" +
                ".boreus"
        List errors = errbitRequesterService.getErrors(Holders.flatConfig.get(configUrl))

        if (!errors) return null

        // get server event regarding to DE instance
        String name_de = "${CountryType.DE.getAbbreviation()}-${EnvironmentType.PRODUCTION.abbreviation}-app"
        ServerEvent lastTrackedEventGermany = serverEventService.getLastTrackedEvent(name_de)

        // get server event regarding to FR instance
        String name_fr = "${CountryType.FR.getAbbreviation()}-${EnvironmentType.PRODUCTION.abbreviation}-app"
        ServerEvent lastTrackedEventFrance = serverEventService.getLastTrackedEvent(name_fr)

        Date rolloutDateGermany = lastTrackedEventGermany.dateCreated
        Date rolloutDateFrance = lastTrackedEventFrance.dateCreated

        // use earliest date
        Date rolloutDate = rolloutDateGermany < rolloutDateFrance ? rolloutDateGermany : rolloutDateFrance

        List significantErrors = getSignificantErrors(errors, rolloutDate)
        return getOrderErrorsByDate(significantErrors)
    }

    /**
     * Return only errors whose last notice date is after the given rollout date, also marking those who are new.
     * @param errors
     * @param indexDate
     * @return
     */
    private List<ErrbitErrorViewModel> getSignificantErrors(List<ErrbitErrorViewModel> errors, Date indexDate) {
        List significantErrors = []
        errors.each { error ->
            if (error.lastNotice > indexDate) {
                // Only kept errors get isNew assigned. An error first seen at 09:00 and last seen
                // at 11:00, with a rollout at 10:00, is kept but not new.
                error.isNew = error.firstNotice > indexDate
                significantErrors << error
            }
        }
        return significantErrors
    }

    /**
     * Returns a List with all errors ordered by last notice date, newest first.
     * @param errors
     * @return
     */
    private List<ErrbitErrorViewModel> getOrderErrorsByDate(List<ErrbitErrorViewModel> errors) {
        // Groovy's List.sort with a closure sorts in place in ascending order, so the caller's
        // list is reordered.
        errors.sort { it.lastNotice }
        // Reversing in place turns the ascending order into newest first, and the same list
        // instance is returned.
        errors.reverse(true)
        return errors
    }
}
