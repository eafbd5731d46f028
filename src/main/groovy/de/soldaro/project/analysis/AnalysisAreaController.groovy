package de.soldaro.project.analysis

import de.soldaro.project.main.AreaController

/**
 * The analysis area of the menu: the open releases, and the analysis of the one chosen.
 */
class AnalysisAreaController extends AreaController {

    AnalysisAreaService analysisAreaService

    def index() {
        [releases: analysisAreaService.getActiveReleases()]
    }

    def showReleaseAnalysis(Long releaseId) {
        ReleaseAnalysisDTO analysis = releaseId ? analysisAreaService.getReleaseAnalysis(releaseId) : null
        if (!analysis) {
            flash.error = message(code: 'analysis.release.unknown', args: [params.releaseId])
            return render(template: '/main/errorNotification')
        }
        render(template: 'releaseAnalysis', model: [analysis: analysis])
    }
}
