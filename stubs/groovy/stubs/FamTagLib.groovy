/*
 * Stand-in for the famfamfam icons plug-in, which no registry serves: <fam:icon name="..."/> gives
 * an image of that name from /images/icons, where each icon is a blank placeholder.
 */
package stubs

class FamTagLib {
    static namespace = 'fam'

    def icon = { attrs ->
        out << "<img src=\"${resource(dir: 'images/icons', file: "${attrs.name}.png")}\" alt=\"${attrs.name}\" title=\"${attrs.name}\"/>"
    }
}
