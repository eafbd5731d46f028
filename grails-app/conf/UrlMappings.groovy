// Requests go to /<controller>/<action>/<id>; the root opens the main controller.

class UrlMappings {

    static mappings = {
        "/$controller/$action?/$id?(.$format)?" {
            constraints {
            }
        }

        "/"(controller: 'main')
    }
}
