/*
 * Holds one server's status, git revision, branch and WAR build time; constraints require status.
 */
package de.soldaro.project.monitoring.serverSection

import de.soldaro.project.enums.ServerStatus

class ServerViewModel {

    ServerStatus status

    String gitRevision

    String warBuildTime

    String gitBranch

    static constraints = {
        status(blank: false)
    }

}
