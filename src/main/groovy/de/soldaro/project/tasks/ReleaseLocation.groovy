/*
 * Grails domain entity for the rollout of a release in one country: its status and the stable git
 * tag rolled out there.
 */
package de.soldaro.project.tasks

import de.soldaro.project.enums.CountryType
import de.soldaro.project.enums.ReleaseLocationStatus
import grails.persistence.Entity

@Entity
class ReleaseLocation {

    CountryType countryType
    ReleaseLocationStatus status
    String stableGitTag

    static constraints = {
        stableGitTag nullable: true
    }
}
