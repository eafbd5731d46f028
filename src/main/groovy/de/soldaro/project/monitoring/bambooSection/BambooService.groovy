/*
 * Builds the Bamboo section's view model: a main-branch entry and a list of release branches named
 * after the current calendar year. Each entry comes from getBranchModel, which gets a link and
 * branch information from bambooRequesterService and turns them into a BambooBranchViewModel.
 */
package de.soldaro.project.monitoring.bambooSection

import de.soldaro.project.enums.BranchStatus
import de.soldaro.project.main.ExternalToolService

class BambooService extends ExternalToolService {

    BambooRequesterService bambooRequesterService

    Map getModel(){
        Map model = [:]
        model.mainBranch = this.getBranchModel()
        model.releaseBranches = this.getReleaseBranchesModel()
        return model
    }

    private List<BambooBranchViewModel> getReleaseBranchesModel(){
        Calendar calendar = new GregorianCalendar()
        // Groovy coerces the int year to a String, so the search name becomes release- followed by
        // the year number.
        String year = calendar.get(Calendar.YEAR)
        String releaseName = "release-${year}"
        List<String> releaseBranchKeys = bambooRequesterService.getReleaseBranchKeys(releaseName)
        // A null or empty key list yields null, not an empty list.
        if (!releaseBranchKeys) {
            return null
        }
        List<BambooBranchViewModel> viewModels = []
        releaseBranchKeys.each { key ->
            BambooBranchViewModel model = this.getBranchModel(key)
            // each ignores this return value; the ternary only keeps branches whose model is null
            // out of the list.
            return model ? viewModels.add(model) : null
        }
        return viewModels
    }

    private BambooBranchViewModel getReleaseBranchModel(String releaseName) {
        if(!releaseName) {
            return null
        }
        String releaseBranchKey = bambooRequesterService.getReleaseBranchKey(releaseName)
        if(!releaseBranchKey) {
            return null
        }
        return this.getBranchModel(releaseBranchKey)
    }

    private BambooBranchViewModel getBranchModel(String key) {
        String link = bambooRequesterService.getJobMainLink(key)
        Map info = bambooRequesterService.getBranchInformation(key)
        // The link is requested before this check, so it is fetched even when the branch has no
        // information.
        if(!info) {
            return null
        }
        BranchStatus branchStatus = BranchStatus.getByAbbreviation(info.status)
        BambooBranchViewModel viewModel = new BambooBranchViewModel(
                link: link,
                name: info.name,
                status: branchStatus,
                // double quotes in change texts are swapped for single quotes
                changes: info.changes*.replaceAll('"', "'"),
                buildCompletedTime: info.buildCompletedTime,
                failedTestCount: info.failedTestCount,
                percentageCompleted: info.percentageCompleted
        )
        return viewModel
    }
}
