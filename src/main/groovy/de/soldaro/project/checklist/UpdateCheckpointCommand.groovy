/*
 * Holds the name, texts, position and ids that a checkpoint update submits, with Grails constraint
 * checks.
 */
package de.soldaro.project.checklist

@grails.validation.Validateable
class UpdateCheckpointCommand {

    String name
    String description
    String information
    int position
    long checkpointId
    long dailyChecklistId

    static constraints = {

        checkpointId(blank:false)
        position(blank:true, validator: { return it>= 0 })

    }
}
