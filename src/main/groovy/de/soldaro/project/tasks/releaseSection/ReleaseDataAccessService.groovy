/*
 * Saves releases with their team and locations, and looks up release ids by status, name or
 * creation order through HQL queries. The single-id lookups take the first row, and Groovy's [0]
 * on an empty result gives null.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.ReleaseStatus
import de.soldaro.project.tasks.Release
import de.soldaro.project.tasks.ReleaseLocation
import de.soldaro.project.tasks.ReleaseTeam

class ReleaseDataAccessService {

    /**
     * Saves the team and every location before the release itself. It returns the result of
     * release.save(), which in GORM is the instance, or null when validation fails.
     */
    Release save(Release release) {
        saveReleaseTeam(release.releaseTeam)
        release.releaseLocations.each { location -> saveReleaseLocation(location) }
        release.save()
    }

    ReleaseTeam saveReleaseTeam(def releaseTeam) {
        releaseTeam.save()
    }

    ReleaseLocation saveReleaseLocation(ReleaseLocation location) {
        location.save()
    }

    Release saveBasicInformation(Release release) {
        release.save()
    }

    /**
     * Sorting by dateCreated descending makes the newest OPEN release win when several are open.
     * It returns null if none is open.
     */
    Long getOpenReleaseId() {
        return Release.executeQuery("""
            select
                r.id
            from
                Release r
             where
                r.status = :status
             order by
                r.dateCreated desc
            """, [status: ReleaseStatus.OPEN])[0]
    }

    Long getPreparedReleaseId() {
        return Release.executeQuery("""
            select
                r.id
            from
                Release r
             where
                r.status = :status
             order by
                r.dateCreated desc
            """, [status: ReleaseStatus.PREPARED])[0]
    }

    /**
     * Ignores status, so this is simply the most recently created release of any kind.
     */
    Long getLastReleaseId() {
        return Release.executeQuery("""
            select
                r.id
            from
                Release r
             order by
                r.dateCreated desc
            """)[0]
    }

    /**
     * With no ordering, which id is returned for duplicate open names depends on the database.
     */
    Long getOpenReleaseByName(String releaseName) {
        return Release.executeQuery("""
            select
                r.id
            from
                Release r
            where
                r.releaseName = :releaseName
            and
                r.status = :status
            """, [releaseName: releaseName, status: ReleaseStatus.OPEN])[0]
    }

    /**
     * Returns every matching id, or an empty list when none match.
     */
    List<Long> getReleaseIdsForStatus(ReleaseStatus status) {
        return Release.executeQuery("""
            select
                r.id
            from
                Release r
             where
                r.status = :status
            """, [status: status])
    }
}
