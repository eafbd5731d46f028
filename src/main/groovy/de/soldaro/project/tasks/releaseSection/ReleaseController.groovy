/*
 * Handles release actions and returns HTML fragments, either by rendering templates or by
 * redirecting. Each action checks its input, delegates the work to releaseService, and turns a
 * falsy result into flash.error plus the shared error-notification template. Open and close
 * redirect to showReleaseInformation, which loads a ReleaseViewModel for the 'show' template.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.tasks.Release

class ReleaseController {

    /**
     * Grails injects this bean by property name; every action depends on it.
     */
    ReleaseService releaseService
    /**
     * Grails generates the default CRUD actions in addition to the ones below.
     */
    static def scaffold = true

    def createReleaseTemplate() {
        Release release = releaseService.createReleaseTemplate()
        // A null result from the service means creation failed, so the caller receives only the
        // error fragment.
        if (!release) {
            flash.error = "Error while creating the Release Template"
            return render(template: '/main/errorNotification')
        }

        flash.message = "Release Template created"
        // The view is built from the new id rather than the domain object, so it matches what
        // showReleaseInformation renders.
        ReleaseViewModel releaseViewModel = releaseService.getReleaseViewModel(release.id)

        render(template: 'show', model: [release: releaseViewModel])
    }

    def openRelease(Long releaseId) {
        // Groovy truth rejects a missing parameter and also 0, so releaseId=0 never reaches the
        // service.
        if (!releaseId) {
            flash.error = "Error in the parameters"
            return render(template: '/main/errorNotification')
        }

        Release release = releaseService.openRelease(releaseId)
        if (!release) {
            flash.error = "Error while trying to open the Release"
            return render(template: '/main/errorNotification')
        }

        flash.message = "Release opened"
        // Flash survives the redirect, so the following show request can still display this
        // message.
        redirect(action: 'showReleaseInformation', params: [releaseId: releaseId])
    }

    def closeRelease(Long releaseId) {
        if (!releaseId) {
            flash.error = "Error in the parameters"
            return render(template: '/main/errorNotification')
        }

        Release release = releaseService.closeRelease(releaseId)
        if (!release) {
            flash.error = "Error while trying to close the Release"
            return render(template: '/main/errorNotification')
        }

        flash.message = "Release closed"
        redirect(action: 'showReleaseInformation', params: [releaseId: releaseId])
    }

    def showReleaseInformation(Long releaseId) {
        if (!releaseId) {
            flash.error = "Error in the parameters"
            return render(template: '/main/errorNotification')
        }

        ReleaseViewModel releaseViewModel = releaseService.getReleaseViewModel(releaseId)
        if (!releaseViewModel) {
            flash.error = "Error while getting the model of Release"
            return render(template: '/main/errorNotification')
        }

        render(template: '/release/show', model: [release: releaseViewModel])
    }

    def editReleaseInformation(Long releaseId) {
        if (!releaseId) {
            flash.error = "Error in the parameters"
            return render(template: '/main/errorNotification')
        }

        Map model = [:]
        Release release = releaseService.getRelease(releaseId)

        model.release = release
        render(template: '/release/edit', model: [model: model])
    }

    def updateRelease(ReleaseCommand cmd) {
        // The command object is bound and constrained by Grails; any constraint violation returns
        // the error fragment.
        if (!cmd.validate()) {
            flash.error = "Error in the parameters"
            return render(template: '/main/errorNotification')
        }

        Release release = releaseService.updateReleaseInformation(cmd)
        if (!release) {
            flash.error = "Error while updating Release basic information"
            // show the form again with the stored release
            release = releaseService.getRelease(cmd.releaseId)
        } else {
            flash.message = "Release basic information updated successfully"
        }

        // The template receives a map nested under the key model, so it reads model.release.
        Map model = [:]
        model.release = release
        render(template: '/release/releaseForm', model: [model: model])
    }
}
