/*
 * Builds and edits release teams: updating copies person and team fields from a command onto a
 * stored team and saves it through the data access service, while suggesting the next team chains
 * getLastReleaseTeam, which finds the latest release via that service, into getNextReleaseTeamFor,
 * which rotates the previous manager and assistant teams.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.DevelopmentTeam
import de.soldaro.project.tasks.Release
import de.soldaro.project.tasks.ReleaseTeam

class ReleaseTeamService {

    ReleaseDataAccessService releaseDataAccessService

    /**
     * updates the release team information of the command
     * @param releaseTeamCommand command with updated information
     * @return ReleaseTeam updated release team
     */
    ReleaseTeam updateReleaseTeamInformation(ReleaseTeamCommand releaseTeamCommand) {
        ReleaseTeam releaseTeam = ReleaseTeam.read(releaseTeamCommand.releaseTeamId)
        // An unknown id yields null and nothing is saved.
        if (!releaseTeam) { return null }

        releaseTeam.manager = releaseTeamCommand.manager
        releaseTeam.assistant = releaseTeamCommand.assistant
        releaseTeam.opsRepresentant = releaseTeamCommand.opsRepresentant
        releaseTeam.qaRepresentant = releaseTeamCommand.qaRepresentant
        releaseTeam.managerTeam = releaseTeamCommand.managerTeam
        releaseTeam.assistantTeam = releaseTeamCommand.assistantTeam

        return releaseDataAccessService.saveReleaseTeam(releaseTeam)
    }

    /**
     * calculate the next release team for the upcoming release
     * @return ReleaseTeam  new release team
     */
    ReleaseTeam getNextReleaseTeam() {
        ReleaseTeam lastReleaseTeam = getLastReleaseTeam()
        return getNextReleaseTeamFor(lastReleaseTeam)
    }

    /**
     * gets the last release team of the preceding release
     * @return ReleaseTeam last release team
     */
    ReleaseTeam getLastReleaseTeam() {
        Long lastReleaseId = releaseDataAccessService.getLastReleaseId()
        Release lastRelease = Release.read(lastReleaseId)
        // Safe navigation gives null when no release is found, which getNextReleaseTeamFor treats
        // as a fresh start.
        return lastRelease?.releaseTeam
    }

    /**
     * gets the release team by the release team id
     * @param releaseTeamId release team id
     * @return ReleaseTeam release team
     */
    ReleaseTeam getReleaseTeam(Long releaseTeamId) {
        ReleaseTeam releaseTeam = ReleaseTeam.read(releaseTeamId)
        return releaseTeam
    }

    /**
     * gets the next release team for a given current release team (will be responsible for the next release)
     * @param currentReleaseTeam
     * @return ReleaseTeam next release team
     */
    ReleaseTeam getNextReleaseTeamFor(ReleaseTeam currentReleaseTeam) {

        // Without a previous manager team the rotation starts at TEAM_42; e.g. a null current team
        // gives manager TEAM_42 and assistant equal to TEAM_42's next team.
        DevelopmentTeam suggestedManagerTeam = currentReleaseTeam?.managerTeam ? currentReleaseTeam.managerTeam.getNextDevelopmentTeam() : DevelopmentTeam.TEAM_42
        DevelopmentTeam suggestedAssistantTeam = currentReleaseTeam?.assistantTeam ? currentReleaseTeam.assistantTeam.getNextDevelopmentTeam() : suggestedManagerTeam.getNextDevelopmentTeam()

        //never the manager and the assistant can be from the same team
        if (suggestedManagerTeam == suggestedAssistantTeam) {
            // Example: a previous manager team whose next is B and a previous assistant team whose
            // next is also B yield manager B and assistant B's next team; only one step is taken
            // and the result is not checked again.
            suggestedAssistantTeam = suggestedManagerTeam.getNextDevelopmentTeam()
        }

        // Only the teams are suggested; every person field stays null and the team is returned
        // without being saved.
        ReleaseTeam releaseTeam = new ReleaseTeam(manager: null, assistant: null, opsRepresentant: null, qaRepresentant: null, managerTeam: suggestedManagerTeam, assistantTeam: suggestedAssistantTeam)

        return releaseTeam
    }

}
