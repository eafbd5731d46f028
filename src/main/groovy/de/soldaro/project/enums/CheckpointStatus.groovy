/*
 * State of one checkpoint of a daily checklist.
 */
package de.soldaro.project.enums

enum CheckpointStatus {
    PENDING, DONE
}
