<g:render template="/main/errorNotification"/>
