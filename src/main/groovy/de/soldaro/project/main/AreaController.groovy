/*
 * Declares an empty abstract class; only its subclasses can be instantiated.
 */
package de.soldaro.project.main

abstract class AreaController {
}
