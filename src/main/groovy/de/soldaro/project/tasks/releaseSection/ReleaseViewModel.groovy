/*
 * What the release page shows of one release: its fields, team and locations, and the Bamboo and
 * server events since it was opened.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.ReleaseStatus
import de.soldaro.project.tasks.ReleaseLocation
import de.soldaro.project.tasks.ReleaseTeam

class ReleaseViewModel {

    Long id
    String releaseDate
    String releaseName
    ReleaseStatus status
    String jiraTicketKey
    ReleaseTeam releaseTeam
    List<ReleaseLocation> releaseLocations

    List bambooEvents
    List serverEvents

    List<ReleaseLocation> getSortedReleaseLocations() {
        releaseLocations.sort(false, new ReleaseLocationComparator())
    }
}
