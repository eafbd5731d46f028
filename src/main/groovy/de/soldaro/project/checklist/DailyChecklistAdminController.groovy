/*
 * Serves the admin pages of the daily checklists: index lists them through DailyChecklistService,
 * while create, update and delete pass a bound command or an id on to DailyChecklistAdminService.
 * Each write ends in a redirect with a flash message, and a null result from the service picks the
 * error text. Edit and update answer 404 when the checklist data is missing or the command is
 * invalid.
 */
package de.soldaro.project.checklist

/**
 * Admin pages of the daily checklists: the list with a create form, and the edit page of one
 * checklist with its checkpoints. Writes go through DailyChecklistAdminService.
 */
class DailyChecklistAdminController {

    DailyChecklistAdminService dailyChecklistAdminService
    DailyChecklistService dailyChecklistService

    def index() {
        [model: [checklists: dailyChecklistService.getDailyChecklists()]]
    }

    def create(DailyChecklistCommand cmd) {
        // An invalid command never reaches the service; the return ends the action right after the
        // redirect.
        if (!cmd.validate()) {
            flash.error = "Validation error"
            redirect(action: "index")
            return
        }

        DailyChecklist checklist = dailyChecklistAdminService.createChecklist(cmd)

        flash.message = checklist ? "Checklist created successfully" : "Error while creating Checklist"
        redirect(action: "index")
    }

    def edit(Long checklistId) {
        Map model = dailyChecklistAdminService.getEditionData(checklistId)
        if (!model) {
            response.sendError(404)
            return
        }

        [model: model]
    }

    def update(UpdateDailyChecklistCommand cmd) {
        if (!cmd.validate()) {
            response.sendError(404)
            return
        }

        DailyChecklist checklist = dailyChecklistAdminService.updateBasicInformation(cmd)

        flash.message = checklist ? "Checklist updated successfully" : "Error while updating Checklist"
        redirect(action: "edit", params: [checklistId: cmd.dailyChecklistId])
    }

    def delete(Long checklistId) {
        dailyChecklistAdminService.deleteChecklist(checklistId)

        flash.message = "Checklist deleted"
        redirect(action: "index")
    }
}
