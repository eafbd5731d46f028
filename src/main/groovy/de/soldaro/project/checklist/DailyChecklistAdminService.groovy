/*
 * Creates, updates, deletes and reads daily checklists for editing. Saves and deletes go through
 * dailyChecklistDataAccessService, while updates and edit reads load the record directly with
 * DailyChecklist.read. Deleting removes each checkpoint through checkpointAdminService before the
 * checklist itself.
 */
package de.soldaro.project.checklist

class DailyChecklistAdminService {

    DailyChecklistDataAccessService dailyChecklistDataAccessService
    CheckpointAdminService checkpointAdminService

    void deleteChecklist(Long checklistId) {
        // Checkpoints go first, so the checklist is deleted only after its checkpoints are
        // removed.
        this.deleteCheckpoints(checklistId)
        dailyChecklistDataAccessService.delete(checklistId)
    }

    private void deleteCheckpoints(Long checklistId) {
        List<Long> checkpointIds = dailyChecklistDataAccessService.getCheckpointIds(checklistId)
        // Each checkpoint is deleted together with its checklist id; an empty id list deletes
        // nothing.
        checkpointIds.each { checkpointId -> checkpointAdminService.deleteCheckpoint(checkpointId, checklistId) }
    }

    DailyChecklist createChecklist(DailyChecklistCommand cmd) {
        DailyChecklist dailyChecklist = new DailyChecklist(
                day: cmd.day,
                header: cmd.header,
                goals: cmd.goals)
        dailyChecklist = dailyChecklistDataAccessService.save(dailyChecklist)
        return dailyChecklist
    }

    DailyChecklist updateBasicInformation(UpdateDailyChecklistCommand cmd) {
        DailyChecklist dailyChecklist = DailyChecklist.read(cmd.dailyChecklistId)
        if (!dailyChecklist) {
            // An unknown id yields null and nothing is saved.
            return null
        }
        dailyChecklist.day = cmd.day
        dailyChecklist.header = cmd.header
        dailyChecklist.goals = cmd.goals
        return dailyChecklistDataAccessService.save(dailyChecklist)
    }

    Map getEditionData(Long checklistId) {
        DailyChecklist dailyChecklist = DailyChecklist.read(checklistId)
        if (!dailyChecklist) {
            return null
        }
        Map model = [:]
        model.checklistId = dailyChecklist.id
        model.checklistDay = dailyChecklist.day
        model.checklistHeader = dailyChecklist.header
        model.checklistGoals = dailyChecklist.goals
        // Checkpoints are ordered by ascending position, so positions 3, 1, 2 come out as 1, 2, 3.
        model.checkpoints = dailyChecklist.checkpoints.sort { it.position }
        return model
    }

}
