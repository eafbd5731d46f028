/*
 * Polls Bamboo for the latest build of the main branch and of this year's release branches, and
 * notifies its observers with each branch's build information (name, status, buildCompletedTime,
 * failedTestCount, ...). A branch Bamboo gives no information for is skipped.
 */
package de.soldaro.project.events.bamboo

import de.soldaro.project.events.EventGeneratorService
import de.soldaro.project.monitoring.bambooSection.BambooRequesterService

class BambooEventGeneratorService extends EventGeneratorService {

    BambooRequesterService bambooRequesterService

    void checkStatus() {
        String releaseName = "release-${new GregorianCalendar().get(Calendar.YEAR)}"
        List<String> branchKeys = [null] + (bambooRequesterService.getReleaseBranchKeys(releaseName) ?: [])
        branchKeys.each { key ->
            Map info = bambooRequesterService.getBranchInformation(key)
            if (info) {
                notifyChanges(info)
            }
        }
    }
}
