<div class="section">
    <h3><g:message code="events.bamboo.title"/></h3>
    <g:if test="${bambooEvents}">
        <table class="events">
            <tr><th><g:message code="events.label.date"/></th><th><g:message code="events.label.branch"/></th><th><g:message code="events.label.status"/></th>
                <th><g:message code="events.label.buildCompletedTime"/></th><th><g:message code="events.label.failedTestCount"/></th></tr>
            <g:each in="${bambooEvents}" var="event">
                <tr><td><g:formatDate date="${event.dateCreated}" format="yyyy-MM-dd HH:mm:ss"/></td><td>${event.branchName}</td><td>${event.status}</td>
                    <td>${event.buildCompletedTime}</td><td>${event.failedTestCount}</td></tr>
            </g:each>
        </table>
    </g:if>
    <g:else><p><g:message code="events.none"/></p></g:else>
</div>
