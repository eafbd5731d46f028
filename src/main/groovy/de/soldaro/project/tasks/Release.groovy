/*
 * Grails domain entity for a release, with a required team and a one-to-many set of locations. Its
 * derived getters return the locations in comparator order, the open time as text, and a
 * fix-version label built from the name.
 */
package de.soldaro.project.tasks

import de.soldaro.project.enums.ReleaseStatus
import de.soldaro.project.tasks.releaseSection.ReleaseLocationComparator
import grails.persistence.Entity

@Entity
class Release {

    String releaseDate
    String releaseName
    ReleaseStatus status
    String jiraTicketKey
    ReleaseTeam releaseTeam

    Date dateCreated
    Date lastUpdated

    Date dateOpened
    Date dateClosed

    static hasMany = [releaseLocations: ReleaseLocation]
    /**
     * Only releaseTeam must be set on save; every other listed field may stay null.
     */
    static constraints = {
        releaseDate nullable: true
        releaseName nullable: true
        status nullable: true
        jiraTicketKey nullable: true
        releaseTeam nullable: false
        dateOpened nullable: true
        dateClosed nullable: true
    }

    List<ReleaseLocation> getSortedReleaseLocations() {
        // Sorting works on a list built from the association, not on the association itself.
        List locations = releaseLocations.toList()
        Collections.sort(locations, new ReleaseLocationComparator())
        return locations
    }

    // Days since opening; a release that is still open is counted up to now, one not yet opened has none
    String getOpenDuration() {
        if (!dateOpened) return null
        Date finalDate = dateClosed
        String message = " days"
        // An open release is marked with a trailing " ...", so ten days open reads "10 days ...".
        if (!dateClosed) {
            finalDate = new Date()
            message += " ..."
        }
        return (finalDate.toTimestamp() - dateOpened.toTimestamp()).toString() + message
    }

    def getRecommendedFixVersion() {
        // Every "release-" is replaced, so "release-2.3" becomes "Release 2.3".
        return releaseName.replace("release-", "Release ")
    }
}
