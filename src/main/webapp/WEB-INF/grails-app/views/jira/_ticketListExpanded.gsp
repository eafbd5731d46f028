<g:render template="/main/errorNotification"/>
<g:render template="/main/messageNotification"/>
<g:if test="${tickets}">
    <table class="tickets">
        <tr><th><g:message code="jira.ticket.key"/></th><th><g:message code="jira.ticket.summary"/></th><th><g:message code="jira.ticket.created"/></th>
            <th><g:message code="jira.ticket.closed"/></th><th><g:message code="jira.ticket.open"/></th><th><g:message code="jira.ticket.timeSpent"/></th></tr>
        <g:each in="${tickets}" var="ticket">
            <tr><td><a href="${ticket.link}">${ticket.key}</a></td><td>${ticket.name}</td>
                <td><g:formatDate date="${ticket.creationDate}" format="yyyy-MM-dd"/></td><td><g:formatDate date="${ticket.resolutionDate}" format="yyyy-MM-dd"/></td>
                <td>${ticket.openDuration}</td><td>${ticket.timeSpent ?: '-'}</td></tr>
        </g:each>
    </table>
</g:if>
