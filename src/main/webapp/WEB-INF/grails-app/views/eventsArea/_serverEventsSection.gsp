<div class="section">
    <h3><g:message code="events.servers.title"/></h3>
    <g:if test="${serverEvents}">
        <table class="events">
            <tr><th><g:message code="events.label.date"/></th><th><g:message code="events.label.server"/></th><th><g:message code="events.label.source"/></th>
                <th><g:message code="events.label.gitRevision"/></th><th><g:message code="events.label.warBuildTime"/></th></tr>
            <g:each in="${serverEvents}" var="event">
                <tr><td><g:formatDate date="${event.dateCreated}" format="yyyy-MM-dd HH:mm:ss"/></td><td>${event.name}</td><td>${event.source}</td>
                    <td>${event.gitRevision}</td><td>${event.warBuildTime}</td></tr>
            </g:each>
        </table>
    </g:if>
    <g:else><p><g:message code="events.none"/></p></g:else>
</div>
