/*
 * Tests how ReleaseTeamService.getNextReleaseTeamFor rotates release teams, using a table of cases
 * that @Unroll reports as one test per row.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.enums.DevelopmentTeam
import de.soldaro.project.tasks.ReleaseTeam
import spock.lang.Specification
import spock.lang.Unroll

class ReleaseTeamServiceSpec extends Specification {

    ReleaseTeamService service = new ReleaseTeamService()

    @Unroll
    def "the next release team after manager #manager and assistant #assistant is #nextManager / #nextAssistant"() {
        given:
        ReleaseTeam current = manager ? new ReleaseTeam(managerTeam: manager, assistantTeam: assistant) : null

        when:
        ReleaseTeam next = service.getNextReleaseTeamFor(current)

        then:
        next.managerTeam == nextManager
        next.assistantTeam == nextAssistant

        where:
        manager                 | assistant               || nextManager             | nextAssistant
        null                    | null                    || DevelopmentTeam.TEAM_42 | DevelopmentTeam.TEAM_43
        // In these rows the next manager is the team after the current manager, wrapping from
        // TEAM_44 to TEAM_42, and the next assistant is the team after that. The current assistant
        // does not change the expected pair.
        DevelopmentTeam.TEAM_44 | DevelopmentTeam.TEAM_42 || DevelopmentTeam.TEAM_42 | DevelopmentTeam.TEAM_43
        DevelopmentTeam.TEAM_42 | DevelopmentTeam.TEAM_42 || DevelopmentTeam.TEAM_43 | DevelopmentTeam.TEAM_44
    }
}
