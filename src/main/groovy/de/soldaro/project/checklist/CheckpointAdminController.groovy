/*
 * Grails admin controller for checkpoints that passes every change to the service and leaves
 * persistence to it. Each write action validates its command first. A failed create redirects with
 * a flash error, while failed update or delete validation answers 404. Successful writes redirect
 * to the daily checklist admin pages, and the flash message reports the outcome.
 */
package de.soldaro.project.checklist

import org.springframework.http.HttpStatus

class CheckpointAdminController {

    CheckpointAdminService checkpointAdminService

    /**
     * Grails scaffolding generates default actions for Checkpoint that this class does not define
     * itself.
     */
    static def scaffold = Checkpoint

    def index() {
        def model = [:]

        model.checkpoints = checkpointAdminService.getAllCheckpoints()

        [model: model]
    }

    def create(CheckpointCommand cmd) {
        if (!cmd.validate()) {
            flash.error = "Validation error"
            redirect(controller: "dailyChecklistAdmin", action: "index")
            return
        }

        Checkpoint checkpoint = checkpointAdminService.createCheckpoint(cmd)

        // A falsy return from the service counts as failure.
        flash.message = checkpoint ? "Checkpoint created successfully" : "Error while creating Checkpoint"

        redirect(controller: "dailyChecklistAdmin", action: "index")
    }

    def edit(Long checkpointId) {
        Map model = [:]

        // Without an id the create form is shown for the given checklist
        if (!checkpointId) {
            render view: 'create',
                model: [checklistId: params.checklistId]
            return
        }

        // The empty map is replaced by whatever the service assembles for the edit view.
        model = checkpointAdminService.getEditionData(checkpointId)

        [model: model]
    }

    def update(UpdateCheckpointCommand cmd) {

        if (!cmd.validate()) {
            response.sendError(HttpStatus.NOT_FOUND.value())
            return
        }

        Checkpoint checkpoint = checkpointAdminService.update(cmd)

        flash.message = checkpoint ? "Checkpoint updated successfully" : "Error while updating Checkpoint"

        // Returns to the edit page of the checklist that owns the updated checkpoint, or, when there
        // is no such checkpoint, of the checklist the form came from.
        redirect(controller: "dailyChecklistAdmin", action: "edit", params: [checklistId: checkpoint ? checkpoint.dailyChecklistId : cmd.dailyChecklistId])
    }

    def delete(CheckpointActionCommand cmd) {

        if (!cmd.validate()) {
            response.sendError(HttpStatus.NOT_FOUND.value())
            return
        }

        checkpointAdminService.deleteCheckpoint(cmd.checkpointId, cmd.dailyChecklistId)

        redirect(controller: "dailyChecklistAdmin", action: "edit", params: [checklistId: cmd.dailyChecklistId])
    }
}
