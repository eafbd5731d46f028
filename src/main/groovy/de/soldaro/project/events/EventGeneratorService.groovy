package de.soldaro.project.events

import de.soldaro.project.Observable

/**
 * Polls a source and notifies its observers with one map per reported item.
 */
abstract class EventGeneratorService extends Observable {

    abstract void checkStatus()
}
