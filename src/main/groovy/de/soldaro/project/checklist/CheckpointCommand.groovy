/*
 * Carries submitted checkpoint fields and validates them, requiring a non-blank name and
 * description and a positive position.
 */
package de.soldaro.project.checklist

import grails.validation.Validateable

@Validateable
class CheckpointCommand {

    String name
    String description
    String information

    /**
     * A primitive int starts at 0, which the validator rejects, so an unset position fails
     * validation.
     */
    int position
    long dailyChecklistId

    static constraints = {
        name blank: false
        description blank: false
        position validator: { return it > 0}
        dailyChecklistId blank: false
    }
}
