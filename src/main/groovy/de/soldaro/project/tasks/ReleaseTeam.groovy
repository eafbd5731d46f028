/*
 * Grails domain entity for the people in charge of a release and the development teams of its
 * manager and assistant.
 */
package de.soldaro.project.tasks

import de.soldaro.project.enums.DevelopmentTeam
import grails.persistence.Entity

@Entity
class ReleaseTeam {

    String manager
    String assistant
    String opsRepresentant
    String qaRepresentant

    DevelopmentTeam managerTeam
    DevelopmentTeam assistantTeam

    static constraints = {
        manager nullable: true
        assistant nullable: true
        opsRepresentant nullable: true
        qaRepresentant nullable: true
        managerTeam nullable: true
        assistantTeam nullable: true
    }
}
