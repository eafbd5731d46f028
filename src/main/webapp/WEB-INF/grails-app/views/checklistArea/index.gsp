<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="area.checklist"/></title>
</head>
<body>
<h2><g:message code="area.checklist"/></h2>
<g:render template="/main/messageNotification"/>
<g:render template="/main/errorNotification"/>
<p><g:link controller="dailyChecklistAdmin"><g:message code="checklist.admin"/></g:link></p>
<g:if test="${model.helpLink}"><p><a href="${model.helpLink}"><g:message code="checklist.helpLink"/></a></p></g:if>
<g:each in="${model.checklists}" var="checklist">
    <div class="daily-checklist">
        <h3><g:message code="checklist.day" args="${[checklist.day]}"/> ${checklist.header}</h3>
        <p>${checklist.goals}</p>
        <g:each in="${checklist.checkpoints?.sort { it.position }}" var="checkpoint">
            <g:render template="/checkpoint/showCheckpoint" model="${[checkpoint: checkpoint]}"/>
        </g:each>
    </div>
</g:each>
</body>
</html>
