/*
 * Carries a release team's id, its four role holders as strings and the development teams of
 * manager and assistant, validated by Grails constraints.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.DevelopmentTeam
import grails.validation.Validateable

@Validateable
class ReleaseTeamCommand {

    Long releaseTeamId

    String manager
    String assistant
    String opsRepresentant
    String qaRepresentant

    DevelopmentTeam managerTeam
    DevelopmentTeam assistantTeam

    static constraints = {
        releaseTeamId blank: false
    }
}
