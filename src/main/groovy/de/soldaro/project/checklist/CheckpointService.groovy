/*
 * Handles checkpoint use cases for daily checklists: listing a checklist's checkpoints in position
 * order, switching a checkpoint between done and pending, and exposing its fields as a map.
 * Lookups go straight to the domain classes, while listing and saving go through the injected data
 * access service.
 */
package de.soldaro.project.checklist

import de.soldaro.project.enums.CheckpointStatus

class CheckpointService {

    CheckpointDataAccessService checkpointDataAccessService

    List<Checkpoint> getCheckpointsByDailyChecklist(Long dailyChecklistId) {
        DailyChecklist dailyChecklist = DailyChecklist.read(dailyChecklistId)
        // An unknown checklist id returns null before any checkpoint query runs.
        if (!dailyChecklist) return null
        checkpointDataAccessService.getCheckpointsByPosition(dailyChecklistId)
    }

    private List<Checkpoint> sortByPosition(List<Checkpoint> checkpoints) {
        null
    }

    def create(CheckpointCommand cmd) {
        null
    }

    def delete(Long id) {
        null
    }

    void mark(Long checkpointId) {
        // Marking and unmarking share one path and differ only in the target status.
        changeStatus(checkpointId, CheckpointStatus.DONE)
    }

    void unmark(Long checkpointId) {
        changeStatus(checkpointId, CheckpointStatus.PENDING)
    }

    private def changeStatus(Long checkpointId, CheckpointStatus newStatus) {
        Checkpoint checkpoint = Checkpoint.read(checkpointId)
        // An unknown id changes nothing. If the status already matches, nothing is written, so
        // marking twice saves only once.
        if (!checkpoint || checkpoint.status == newStatus) {
            return null
        }
        checkpoint.status = newStatus
        checkpointDataAccessService.save(checkpoint)
    }

    Map getBasicInformation(Long checkpointId) {
        null
    }

    Map getInformation(Long checkpointId) {
        Checkpoint checkpoint = Checkpoint.read(checkpointId)
        // An unknown id returns null; otherwise each map key carries a checkpoint prefix.
        if (!checkpoint) return null
        [
                checkpointId         : checkpoint.id,
                checkpointName       : checkpoint.name,
                checkpointDescription: checkpoint.description,
                checkpointInformation: checkpoint.information,
                checkpointStatus     : checkpoint.status
        ]
    }
}
