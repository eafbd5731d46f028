/*
 * Whether a server answered its /appInfo request.
 */
package de.soldaro.project.enums

enum ServerStatus {
    UP, DOWN
}
