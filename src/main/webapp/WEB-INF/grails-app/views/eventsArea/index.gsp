<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.events"/></title>
</head>
<body>
<h2><g:message code="area.events"/></h2>
<p>
    <g:link action="index"><g:message code="events.all"/></g:link>
    <g:each in="${de.soldaro.project.enums.EventSource.values()}" var="source">
        | <g:remoteLink action="showEvents" params="[source: source]" update="events"><g:message code="events.source.${source}"/></g:remoteLink>
    </g:each>
</p>
<g:form>
    <label for="date"><g:message code="events.date.label"/></label>
    <input type="text" id="date" name="date" value="${formatDate(date: new Date(), format: 'MM/dd/yyyy')}"/>
    <g:submitToRemote action="showEventsForDate" update="events" value="${message(code: 'events.date.show')}"/>
</g:form>
<div id="events">
    <g:render template="generalEventsView" model="[model: model]"/>
</div>
</body>
</html>
