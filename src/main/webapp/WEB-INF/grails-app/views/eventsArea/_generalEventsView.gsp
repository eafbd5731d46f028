<g:render template="/main/messageNotification"/>
<g:render template="/eventsArea/bambooEventsSection" model="[bambooEvents: model.events.bambooSource]"/>
<g:render template="/eventsArea/serverEventsSection" model="[serverEvents: model.events.serverSource]"/>
