/*
 * Development teams that take turns in the release team; the rotation follows declaration order.
 */
package de.soldaro.project.enums

enum DevelopmentTeam {
    TEAM_42, TEAM_43, TEAM_44

    /**
     * @return the team after this one, the last team wrapping round to the first.
     */
    DevelopmentTeam getNextDevelopmentTeam() {
        values()[(ordinal() + 1) % values().length]
    }
}
