/*
 * Resets daily checklists and builds their view model. cleanDailyChecklists collects every
 * DailyChecklist id and passes each to unmarkAllPoints, which fetches checkpoint ids through
 * dailyChecklistDataAccessService and delegates each unmark to checkpointService.
 * getChecklistModel pairs the day-ordered checklists with a help link from application
 * configuration.
 */
package de.soldaro.project.checklist

import grails.util.Holders

class DailyChecklistService {

    DailyChecklistDataAccessService dailyChecklistDataAccessService
    CheckpointService               checkpointService

    /**
     * Unmarks all daily {@link Checkpoint} objects
     */
    void cleanDailyChecklists() {
        // Only ids are collected; unmarkAllPoints looks each checklist up again.
        List<Long> checklistIds = DailyChecklist.findAll().id
        if (!checklistIds) return

        for (Long checklistId in checklistIds) {
            unmarkAllPoints(checklistId)
        }
    }

    /**
     * Unmarks all {@link Checkpoint} points of a given {@link DailyChecklist}.
     * @param checklistId
     */
    void unmarkAllPoints(Long checklistId) {
        DailyChecklist dailyChecklist = DailyChecklist.read(checklistId)
        // An id with no matching checklist is skipped silently.
        if (!dailyChecklist) return

        List<Long> checkpointIds = this.getCheckpoints(checklistId)
        if (!checkpointIds) return

        for (checkpointId in checkpointIds) {
            checkpointService.unmark(checkpointId)
        }
    }

    /**
     * Returns all {@link Checkpoint} objects that belong to the given {@link DailyChecklist}.
     * @param checklistId
     */
    List<Checkpoint> getCheckpoints(Long checklistId) {
        // A null or zero id counts as false in Groovy, so it returns null without querying.
        if (!checklistId) return null

        return dailyChecklistDataAccessService.getCheckpointIds(checklistId)
    }

    /**
     * Returns all daily checklists ordered by day.
     *
     * @return {@code null} if no daily checklists were found.
     */
    List<DailyChecklist> getDailyChecklists() {
        List<DailyChecklist> checklists = dailyChecklistDataAccessService.getChecklistsOrderByDay()

        // An empty list becomes null, so the model's checklists entry is null when none exist.
        return checklists ?: null
    }

    Map getBasicInformation(Long checklistId) {
        return null
    }

    Map getChecklistModel() {
        Map model = [:]

        model.checklists = getDailyChecklists()
        model.helpLink = Holders.config.confluence.bestPracticesLink

        return model
    }
}
