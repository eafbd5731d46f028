/*
 * Creates, edits, moves and deletes checkpoints of daily checklists, and keeps each checklist's
 * checkpoints collection in step with the checkpoint's own dailyChecklist reference. Saving and
 * deleting go through checkpointDataAccessService, while lookups use the domain classes' static
 * read and get. Creation saves first and then adds to the list; deletion removes from the list
 * first and then deletes. A missing checkpoint or checklist ends the call quietly with null or
 * nothing.
 */
package de.soldaro.project.checklist

import de.soldaro.project.enums.CheckpointStatus

class CheckpointAdminService {

    CheckpointDataAccessService checkpointDataAccessService

    Checkpoint createCheckpoint(CheckpointCommand cmd) {
        // If the checklist id is unknown, nothing is saved and the caller gets null.
        DailyChecklist checklist = DailyChecklist.read(cmd.dailyChecklistId)
        if (!checklist) {
            return null
        }
        // New checkpoints always start as PENDING, and a null or zero position becomes 0.
        Checkpoint checkpoint = new Checkpoint(
                name: cmd.name,
                description: cmd.description,
                information: cmd.information,
                position: cmd.position ?: 0,
                status: CheckpointStatus.PENDING,
                dailyChecklist: checklist
        )
        // The instance returned by save is the one added to the checklist's collection and
        // returned.
        checkpoint = checkpointDataAccessService.save(checkpoint)
        addCheckpointToList(checkpoint, cmd.dailyChecklistId)

        return checkpoint
    }

    Checkpoint update(UpdateCheckpointCommand cmd) {
        Checkpoint checkpoint = Checkpoint.read(cmd.checkpointId)
        if (!checkpoint) {
            return null
        }

        checkpoint.name = cmd.name
        checkpoint.description = cmd.description
        checkpoint.information = cmd.information

        if (cmd.position != checkpoint.position) {
            // A null position is stored as 0; for example, stored 3 with a null position in the
            // command becomes 0.
            checkpoint.position = cmd.position ?: 0
        }

        // If the target checklist does not exist, the checkpoint stays where it was, but the other
        // edited fields are still saved.
        if (cmd.dailyChecklistId != checkpoint.dailyChecklist.id) {
            DailyChecklist dailyChecklist = DailyChecklist.read(cmd.dailyChecklistId)
            if (dailyChecklist) {
                // The list membership is swapped while the checkpoint still points to its old
                // checklist, because removal only happens when the stored checklist id matches the
                // given one.
                checkpoint = changeToAnotherDailyChecklist(checkpoint, cmd.dailyChecklistId)
                checkpoint.dailyChecklist = dailyChecklist
            }
        }

        return checkpointDataAccessService.save(checkpoint)
    }

    private Checkpoint changeToAnotherDailyChecklist(Checkpoint checkpoint, Long dailyChecklistId) {
        removeCheckpointFromList(checkpoint.id, checkpoint.dailyChecklist.id)
        // A moved checkpoint always restarts at position 0 in its new checklist.
        checkpoint.position = 0
        addCheckpointToList(checkpoint, dailyChecklistId)

        return checkpoint
    }

    private void updateCheckpointsPosition(Long checklistId, int newPosition) {
        if (newPosition == 0) {
            return
        }
        List checkpoints = checkpointDataAccessService.getCheckpointsByPosition(checklistId)
        if (!checkpoints) {
            return
        }

        Integer positionToReplace = newPosition
        // only checkpoints up to the given position are looked at
        checkpoints.each {
            if (it.position > positionToReplace) {
                return
            }
            if (it.position == positionToReplace) {
                positionToReplace = it.position++
                it.position = positionToReplace
            }
        }
    }

    void deleteCheckpoint(Long checkpointId, Long dailyChecklistId) {
        // The checkpoint is taken out of the collection before its record is deleted.
        removeCheckpointFromList(checkpointId, dailyChecklistId)
        checkpointDataAccessService.delete(checkpointId)
    }

    Map getEditionData(Long checkpointId) {
        Checkpoint checkpoint = Checkpoint.read(checkpointId)
        if (!checkpoint) {
            return null
        }

        Map model = [:]
        model.checkpointId = checkpointId
        model.checkpointName = checkpoint.name
        model.checkpointDescription = checkpoint.description
        model.checkpointInformation = checkpoint.information
        model.checkpointPosition = checkpoint.position
        model.checklistId = checkpoint.dailyChecklistId

        return model
    }

    void removeCheckpointFromList(Long checkPointId, Long checklistId) {
        Checkpoint checkpoint = Checkpoint.read(checkPointId)
        if (!checkpoint) {
            return
        }
        // A checkpoint paired with a checklist it does not belong to is left untouched.
        if (checkpoint.dailyChecklistId != checklistId) {
            return
        }
        DailyChecklist dailyChecklist = DailyChecklist.get(checklistId)
        if (!dailyChecklist) {
            return
        }
        dailyChecklist.checkpoints.remove(checkpoint)
    }

    void addCheckpointToList(Checkpoint checkpoint, Long checklistId) {
        DailyChecklist dailyChecklist = DailyChecklist.get(checklistId)
        if (!dailyChecklist) {
            return
        }
        // The checkpoint is added without checking whether it is already in the collection.
        dailyChecklist.checkpoints.add(checkpoint)
    }

    List<Checkpoint> getAllCheckpoints() {
      // Returns checkpoints from every checklist, not from just one.
      return Checkpoint.findAll()
    }
}
