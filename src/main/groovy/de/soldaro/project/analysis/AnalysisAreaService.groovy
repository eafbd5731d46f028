/*
 * Backs the analysis page. Open releases come straight from ReleaseService. For a single release
 * id, the release is loaded, its events are fetched from ReleaseService, and both are passed to
 * ReleaseAnalyzerService, which builds the result DTO. Both service properties must be set before
 * either method is called.
 */
package de.soldaro.project.analysis

import de.soldaro.project.tasks.Release
import de.soldaro.project.tasks.releaseSection.ReleaseService

/**
 * Service Seite "Analyse"
 *
 */
class AnalysisAreaService {

    ReleaseService releaseService
    ReleaseAnalyzerService releaseAnalyzerService

    /**
     * @return Eine Liste aller Releases, die noch nicht geschlossen wurden.
     */
    List<Release> getActiveReleases() {

        List activeReleases = releaseService.getOpenReleases()

        return activeReleases
    }

    /**
     * Analysiert ein bestimmtes Release.
     * @param releaseId ID des zu analysierenden Release.
     * @return DTO mit der Ergebnis der Analyse.
     */
    ReleaseAnalysisDTO getReleaseAnalysis(Long releaseId) {

        Release release = Release.read(releaseId)
        // An unknown id returns null instead of throwing, so callers must check for null; the
        // event lookup and analysis then never run.
        if(!release) {
            return null
        }
        // Get Release Events
        Map events = releaseService.getReleaseEvents(release)
        // Analyze Release
        ReleaseAnalysisDTO dto = releaseAnalyzerService.analyzeRelease(release, events)

        return dto
    }

}
