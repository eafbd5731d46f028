/*
 * Carries the id and the edited day, header and goals of a daily checklist.
 */
package de.soldaro.project.checklist

import grails.validation.Validateable

@Validateable
class UpdateDailyChecklistCommand {

    Long dailyChecklistId
    int day
    String header
    String goals

    static constraints = {
        dailyChecklistId nullable: false
        header nullable: true
        goals nullable: true
    }
}
