/*
 * Builds a per-country status map for the stage environment. It pairs the portal status from the
 * server requester with the country's Bamboo stage link.
 */
package de.soldaro.project.monitoring.serverSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.monitoring.bambooSection.BambooRequesterService

class StageServerService extends ServerService {

    BambooRequesterService bambooRequesterService

    StageServerService() {
        // Pins the inherited environment, so every status query made here targets stage.
        environmentType = EnvironmentType.STAGE
    }

    protected Map getStatus(CountryType countryType) {
        Map status = [:]
        status.portal = serverRequesterService.getAppStatus(countryType, environmentType)
        status.bambooLink = bambooRequesterService.getBambooLinkForStage(countryType)
        return status
    }
}
