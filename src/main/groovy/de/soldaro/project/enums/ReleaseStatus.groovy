/*
 * Life cycle of a release: a template is PREPARED, then OPEN while it rolls out, then CLOSED.
 */
package de.soldaro.project.enums

enum ReleaseStatus {
    PREPARED, OPEN, CLOSED
}
