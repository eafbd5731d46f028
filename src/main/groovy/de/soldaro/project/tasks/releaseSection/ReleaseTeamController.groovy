/*
 * Serves release-team form fragments. One request validates and saves a command through the
 * service; the other builds an unsaved team from optional names and renders the service's
 * suggested next pairing.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.DevelopmentTeam
import de.soldaro.project.tasks.ReleaseTeam

class ReleaseTeamController {
    ReleaseTeamService releaseTeamService

    def updateReleaseTeam(ReleaseTeamCommand cmd) {
        if (!cmd.validate()) {
            flash.error = 'Error in the parameters'
            return render(template: '/main/errorNotification')
        }

        ReleaseTeam releaseTeam = releaseTeamService.updateReleaseTeamInformation(cmd)
        if (!releaseTeam) {
            flash.error = 'Error while updating ReleaseTeam'
            // On a failed save the form is rendered again with the stored team for the command's
            // id, so the error appears beside the saved values.
            releaseTeam = releaseTeamService.getReleaseTeam(cmd.releaseTeamId)
        } else {
            flash.message = 'ReleaseTeam updated successfully'
        }

        render template: '/release/releaseTeamForm', model: [releaseTeam: releaseTeam]
    }

    def suggestNextReleaseDevTeams(String managerTeam, String assistantTeam) {
        // Null or empty names become null; any other name must match a DevelopmentTeam constant,
        // or the enum coercion throws.
        ReleaseTeam releaseTeam = new ReleaseTeam(
                managerTeam: managerTeam ? managerTeam as DevelopmentTeam : null,
                assistantTeam: assistantTeam ? assistantTeam as DevelopmentTeam : null
        )
        releaseTeam = releaseTeamService.getNextReleaseTeamFor(releaseTeam)
        render template: '/tasksArea/releaseSection/releaseDevTeamSuggestion', model: [releaseTeam: releaseTeam]
    }
}
