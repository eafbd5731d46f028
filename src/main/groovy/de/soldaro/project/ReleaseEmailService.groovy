package de.soldaro.project

import de.soldaro.project.analysis.ReleaseAnalysisDTO

/**
 * Mails the overview of a closed release.
 */
interface ReleaseEmailService {
    void sendReleaseOverviewNotification(ReleaseAnalysisDTO dto)
}
