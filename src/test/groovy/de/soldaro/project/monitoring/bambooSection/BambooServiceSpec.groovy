/*
 * Checks that BambooService builds its model from the mocked requester. The main branch is fetched
 * with a null key and each release key on its own, and a release whose lookup gives null is left
 * out of releaseBranches.
 */
package de.soldaro.project.monitoring.bambooSection

import de.soldaro.project.enums.BranchStatus
import spock.lang.Specification

class BambooServiceSpec extends Specification {

    def "the Bamboo model maps the reported states of the main and release branches"() {
        given:
        BambooRequesterService requester = Mock()
        BambooService service = new BambooService(bambooRequesterService: requester)
        requester.getReleaseBranchKeys(_) >> ['PORTAL-REL1', 'PORTAL-REL2']
        requester.getBranchInformation(null) >> [name: 'main', status: 'Successful', changes: ['say "hi"']]
        requester.getBranchInformation('PORTAL-REL1') >> [name: 'rel1', status: 'Unknown', changes: []]
        requester.getBranchInformation('PORTAL-REL2') >> null

        when:
        Map model = service.getModel()

        then:
        model.mainBranch.status == BranchStatus.SUCCESS
        // The expected text shows that double quotes in a change message come out as single
        // quotes.
        model.mainBranch.changes == ["say 'hi'"]
        model.releaseBranches*.name == ['rel1']
        // A reported status of 'Unknown' is expected to map to IN_PROGRESS.
        model.releaseBranches[0].status == BranchStatus.IN_PROGRESS
    }
}
