/*
 * Gathers production server statuses per country and flags countries whose two portal Tomcats
 * report different git revisions. getStatus fills a map with cms, portal and both Tomcat statuses
 * from serverRequesterService. checkProductionStatusConsistency takes a map of country to such
 * status maps and builds one combined warning string.
 */
package de.soldaro.project.monitoring.serverSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType

class ProductionServerService extends ServerService {

	def messageSource

    public ProductionServerService() {
        // The cms and portal requests in getStatus pass this environment type.
        environmentType = EnvironmentType.PRODUCTION
    }

    protected Map getStatus(CountryType countryType) {
        Map status = [:]

        status.cms = serverRequesterService.getCmsStatus(countryType, environmentType)
        status.portal = serverRequesterService.getAppStatus(countryType, environmentType)
        status.portal_tomcat_1 = serverRequesterService.getAppTomcat1Status(countryType)
        status.portal_tomcat_2 = serverRequesterService.getAppTomcat2Status(countryType)

        return status
    }

    public String checkProductionStatusConsistency(Map countryStatusList) {
        def statusErrorMessage = ""

        countryStatusList.each {
            if (tomcatsInconsistentStatus(it.value)) {
				// The country key fills the message placeholder, with a null locale; warnings are
				// appended without any separator.
				statusErrorMessage += messageSource.getMessage('monitoring.servers.production.inconsistency', [it.key].toArray(), null)
            }
        }

        return statusErrorMessage
    }

    private boolean tomcatsInconsistentStatus(Map countryStatus) {
        List statusList = [countryStatus.portal_tomcat_1, countryStatus.portal_tomcat_2]
        return inconsistentStatus(statusList)
    }

    private boolean generalInconsistentStatus(Map countryStatus) {
        // Compares every entry in the map, including cms and portal, not just the Tomcats.
        List statusList = countryStatus.collect{ it.value }
        return inconsistentStatus(statusList)
    }

    // Servers are inconsistent when they report more than one distinct git revision
    private boolean inconsistentStatus(List<ServerViewModel> statusList) {
        List gitRevisions = statusList.collect{ it.gitRevision }
        // Revisions [a, a] reduce to [a] and are consistent; [a, b] stay two and are inconsistent.
        gitRevisions = gitRevisions.unique()

        if (gitRevisions.size() > 1) {
            return true
        }

        return false
    }
}
