/*
 * State of a Bamboo build; the abbreviation is the "state" text Bamboo's REST API reports for a
 * result (a build that is still running reports "Unknown").
 */
package de.soldaro.project.enums

enum BranchStatus {
    SUCCESS('Successful'), FAILURE('Failed'), IN_PROGRESS('Unknown')

    final String abbreviation

    BranchStatus(String abbreviation) {
        this.abbreviation = abbreviation
    }

    /**
     * @return the status whose abbreviation equals the given text, or null for any other text.
     */
    static BranchStatus getByAbbreviation(String abbreviation) {
        values().find { it.abbreviation == abbreviation }
    }
}
