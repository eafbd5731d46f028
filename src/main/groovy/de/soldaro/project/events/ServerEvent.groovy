/*
 * A new build seen on a server: its name (country-environment-server), git revision and the build
 * time of its war.
 */
package de.soldaro.project.events

import grails.persistence.Entity

@Entity
class ServerEvent extends Event {

    String name
    String gitRevision
    String warBuildTime

    static constraints = {
        gitRevision nullable: true
        warBuildTime nullable: true
    }

    String getAlertMessage() {
        "Server ${name} runs a new build: git revision ${gitRevision}, war built at ${warBuildTime}"
    }
}
