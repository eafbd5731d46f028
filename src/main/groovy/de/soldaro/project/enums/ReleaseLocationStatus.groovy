/*
 * Rollout state of one country of a release; closing a release sets all of them DONE.
 */
package de.soldaro.project.enums

enum ReleaseLocationStatus {
    PENDING, IN_PROGRESS, DONE
}
