/*
 * Makes the template of the next release: PREPARED, named by the release name suggestion, with
 * the suggested next release team and one PENDING location per country. Nothing is saved here.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.ReleaseLocationStatus
import de.soldaro.project.enums.ReleaseStatus
import de.soldaro.project.tasks.Release
import de.soldaro.project.tasks.ReleaseLocation

class ReleaseFactory {

    ReleaseService releaseService
    ReleaseTeamService releaseTeamService

    Release createDefaultReleaseTemplate() {
        Release release = new Release(
                releaseName: releaseService.getReleaseNameSuggestion(),
                status: ReleaseStatus.PREPARED,
                releaseTeam: releaseTeamService.getNextReleaseTeam()
        )
        CountryType.values().each { country ->
            release.addToReleaseLocations(new ReleaseLocation(countryType: country, status: ReleaseLocationStatus.PENDING))
        }
        return release
    }
}
