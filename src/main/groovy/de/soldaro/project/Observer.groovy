package de.soldaro.project

/**
 * Receives the change maps an {@link Observable} pushes.
 */
interface Observer {
    void update(Observable observable, Map map)
}
