/*
 * Grails domain entity for one point of a daily checklist, marked DONE or PENDING.
 */
package de.soldaro.project.checklist

import de.soldaro.project.enums.CheckpointStatus
import grails.persistence.Entity

@Entity
class Checkpoint {

    String name
    String description
    String information
    Integer position
    CheckpointStatus status

    static belongsTo = [dailyChecklist: DailyChecklist]

    static constraints = {
        description nullable: true
        information nullable: true
        position nullable: true
    }

    static mapping = {
        description type: 'text'
        information type: 'text'
    }
}
