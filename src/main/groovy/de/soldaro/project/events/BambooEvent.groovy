/*
 * A finished Bamboo build of one branch; the build completed time identifies the build.
 */
package de.soldaro.project.events

import de.soldaro.project.enums.BranchStatus
import grails.persistence.Entity

@Entity
class BambooEvent extends Event {

    String branchName
    BranchStatus status
    String buildCompletedTime
    Integer failedTestCount

    static constraints = {
        status nullable: true
        buildCompletedTime nullable: true
        failedTestCount nullable: true
    }

    String getAlertMessage() {
        "Bamboo build of branch ${branchName} finished with ${status} at ${buildCompletedTime} (${failedTestCount ?: 0} failed tests)"
    }
}
