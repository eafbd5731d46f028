/*
 * Serves the release location form fragment of the release edit page: it sets a location's status
 * and stable git tag and saves it through the data access service.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.ReleaseLocationStatus
import de.soldaro.project.tasks.ReleaseLocation

class ReleaseLocationController {

    ReleaseDataAccessService releaseDataAccessService

    def updateReleaseLocation(Long releaseLocationId, String status, String stableGitTag) {
        ReleaseLocation location = releaseLocationId ? ReleaseLocation.get(releaseLocationId) : null
        if (!location || !(status in ReleaseLocationStatus.values()*.name())) {
            flash.error = 'Error in the parameters'
            return render(template: '/main/errorNotification')
        }

        location.status = status as ReleaseLocationStatus
        location.stableGitTag = stableGitTag ?: null
        if (releaseDataAccessService.saveReleaseLocation(location)) {
            flash.message = 'ReleaseLocation updated successfully'
        } else {
            flash.error = 'Error while updating ReleaseLocation'
        }

        render template: '/release/releaseLocationForm', model: [location: location]
    }
}
