/*
 * Grails domain entity for the checklist of one day of the release cycle, with its checkpoints.
 */
package de.soldaro.project.checklist

import grails.persistence.Entity

@Entity
class DailyChecklist {

    int day
    String header
    String goals

    static hasMany = [checkpoints: Checkpoint]

    static constraints = {
        header nullable: true
        goals nullable: true
    }

    static mapping = {
        goals type: 'text'
    }
}
