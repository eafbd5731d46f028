/*
 * Keeps a per-instance list of observers and pushes a change map to each one, passing itself as
 * the source. Registration rejects an observer that equals one already held, so each notification
 * reaches every distinct observer once, in registration order.
 */
package de.soldaro.project

/**
 * Abstrakte Basisklasse für das Observer/Observable Pattern.
 *
 */
abstract class Observable {

    private List<Observer> observers = []

    /**
     * Informiert alle registrierten Observer mit der Map als paramater.
     *
     * @param map
     */
    public void notifyChanges(Map map) {
        observers.each {ob -> ob.update(this, map)}
    }

    /**
     * Fügt einen Observer der Liste hinzu, falls es den gleichen noch nicht gibt, hier wird equals
     * benutzt.
     *
     * @param observer
     */
    public void addObserver(Observer observer) {
        if(observers.contains(observer)) {
            throw new IllegalArgumentException("No duplication of observers allowed!, $observer")
        }
        observers.add(observer)
    }

    /**
     * Observer wird aus der liste entfernt.
     *
     * @param observer
     */
    public void removeObserver(Observer observer) {
        // Since duplicates are never added, this removes the single matching entry; an unknown
        // observer leaves the list unchanged.
        observers.remove(observer)
    }
}
