/*
 * Carries the computed figures for one release to the analysis page: name and status, durations as
 * ready-made strings, ticket counts per category, error and build counts, and rollout days and
 * dates plus three separate rollout counts.
 */
package de.soldaro.project.analysis

import de.soldaro.project.enums.ReleaseStatus

/**
 * Die Seite 'Analyse', nimmt die prod Tickets in einem offenen Release, und präsentiert
 * Statistiken (zB. Anzahl der Blockers / Stories / etc. ...) in dem Release.
 *
 */
class ReleaseAnalysisDTO {

    String releaseName
    ReleaseStatus status
    String timeSpent
    String openDuration
    Integer totalTicketsIncluded
    Integer impedimentTicketsIncluded
    Integer logTicketsIncluded
    Integer standardTicketsIncluded
    Integer errbitErrorsNoticed

    Integer releaseBranchBuildTimes
    Integer rolloutDays
    String rolloutDates

    Integer deRollouts
    Integer frRollouts
    Integer usRollouts
}
