package de.soldaro.project.checklist

/**
 * Marks a checkpoint of the checklist page done or sets it back to pending, then shows the list.
 */
class CheckpointController {

    CheckpointService checkpointService

    def mark(Long checkpointId) {
        checkpointService.mark(checkpointId)
        redirect(controller: 'checklistArea')
    }

    def unmark(Long checkpointId) {
        checkpointService.unmark(checkpointId)
        redirect(controller: 'checklistArea')
    }
}
