<g:render template="/main/errorNotification"/>
<g:render template="/main/messageNotification"/>
<g:if test="${ticket}">
    <p><a href="${ticket.link}">${ticket.key}</a> ${ticket.name}</p>
    <p><g:message code="jira.ticket.type"/>: ${ticket.type} &middot;
        <g:message code="jira.ticket.open"/>: ${ticket.openDuration} &middot;
        <g:message code="jira.ticket.timeSpent"/>: ${ticket.timeSpent ?: '-'}
        <g:if test="${ticket.resolutionDate}"> &middot; <g:message code="jira.ticket.closed"/> <g:formatDate date="${ticket.resolutionDate}" format="yyyy-MM-dd HH:mm"/></g:if></p>
</g:if>
