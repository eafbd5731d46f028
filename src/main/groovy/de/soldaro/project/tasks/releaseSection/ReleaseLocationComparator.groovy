/*
 * Orders release locations by their country, in the order the countries are declared.
 */
package de.soldaro.project.tasks.releaseSection

import de.soldaro.project.tasks.ReleaseLocation

class ReleaseLocationComparator implements Comparator<ReleaseLocation> {

    int compare(ReleaseLocation first, ReleaseLocation second) {
        first.countryType <=> second.countryType
    }
}
