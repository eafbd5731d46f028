/*
 * Scheduled job that, on its own cron schedule read from application config, sets every
 * checkpoint of the daily checklists back to pending.
 */
package release.project

import de.soldaro.project.checklist.DailyChecklistService

import grails.util.Holders

class DailyChecklistCleanerJob {
    static def triggers = {
        cron name: 'DailyChecklistCleanerCronJob', cronExpression: Holders.config.checklist.cleaner.cronExpression
    }

    def concurrent = false
    DailyChecklistService dailyChecklistService

    def execute() {
        dailyChecklistService.cleanDailyChecklists()
    }
}
