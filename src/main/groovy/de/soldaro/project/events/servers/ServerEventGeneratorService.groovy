/*
 * Polls server status for every CountryType and turns each reply into an event map handed to the
 * inherited notifyChanges. checkStatus walks the countries in enum order and, for each one,
 * queries the production servers first and then the stage server, all through the injected
 * serverRequesterService. Production checks ask for four separate status models (cms, tomcat1,
 * tomcat2 and app), while the stage check asks only for the app model. Each map carries status,
 * gitRevision and warBuildTime from the model, a name built from the country and environment
 * abbreviations plus a server suffix, and an EventSource marking production or stage.
 */
package de.soldaro.project.events.servers

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.EnvironmentType
import de.soldaro.project.enums.EventSource
import de.soldaro.project.events.EventGeneratorService
import de.soldaro.project.monitoring.serverSection.ServerRequesterService
import de.soldaro.project.monitoring.serverSection.ServerViewModel

class ServerEventGeneratorService extends EventGeneratorService {

    ServerRequesterService serverRequesterService

    void checkStatus() {
        // A country's production checks finish before its stage check, and every request runs in
        // sequence on the calling thread.
        CountryType.values().each {
            checkProductionServerStatus(it)
            checkStageServerStatus(it)
        }
    }

    private void checkProductionServerStatus(final CountryType countryType) {
        ServerViewModel model = serverRequesterService.getCmsStatus(countryType, EnvironmentType.PRODUCTION)
        // A null model is skipped, so no event map is built for that server and the remaining
        // checks still run.
        if (model) {
            Map info = [
                status: model.status,
                name: "${countryType.abbreviation}-${EnvironmentType.PRODUCTION.abbreviation}-cms",
                gitRevision: model.gitRevision,
                warBuildTime: model.warBuildTime,
                source: EventSource.PRODUCTION_SERVER
            ]
            notifyChanges(info)
        }

        // The tomcat requests take only the country, and their event names still use the
        // production abbreviation.
        model = serverRequesterService.getAppTomcat1Status(countryType)
        if (model) {
            Map info = [
                status: model.status,
                name: "${countryType.abbreviation}-${EnvironmentType.PRODUCTION.abbreviation}-tomcat1",
                gitRevision: model.gitRevision,
                warBuildTime: model.warBuildTime,
                source: EventSource.PRODUCTION_SERVER
            ]
            notifyChanges(info)
        }

        model = serverRequesterService.getAppTomcat2Status(countryType)
        if (model) {
            Map info = [
                status: model.status,
                name: "${countryType.abbreviation}-${EnvironmentType.PRODUCTION.abbreviation}-tomcat2",
                gitRevision: model.gitRevision,
                warBuildTime: model.warBuildTime,
                source: EventSource.PRODUCTION_SERVER
            ]
            notifyChanges(info)
        }

        model = serverRequesterService.getAppStatus(countryType, EnvironmentType.PRODUCTION)
        if (model) {
            Map info = [
                status: model.status,
                name: "${countryType.abbreviation}-${EnvironmentType.PRODUCTION.abbreviation}-app",
                gitRevision: model.gitRevision,
                warBuildTime: model.warBuildTime,
                source: EventSource.PRODUCTION_SERVER
            ]
            notifyChanges(info)
        }
    }

    private void checkStageServerStatus(final CountryType countryType) {
        ServerViewModel model = serverRequesterService.getAppStatus(countryType, EnvironmentType.STAGE)
        if (model) {
            Map info = [
                status: model.status,
                name: "${countryType.abbreviation}-${EnvironmentType.STAGE.abbreviation}-01",
                gitRevision: model.gitRevision,
                warBuildTime: model.warBuildTime,
                source: EventSource.STAGE_SERVER
            ]
            notifyChanges(info)
        }
    }
}
