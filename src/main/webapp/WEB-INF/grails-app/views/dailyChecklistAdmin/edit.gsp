<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="checklist.admin"/></title>
</head>
<body>
<h2><g:message code="checklist.day" args="${[model.checklistDay]}"/> ${model.checklistHeader}</h2>
<g:render template="/main/messageNotification"/>
<g:render template="/main/errorNotification"/>
<g:form action="update">
    <g:hiddenField name="dailyChecklistId" value="${model.checklistId}"/>
    <g:render template="form" model="[model: model]"/>
    <g:submitButton name="update" value="Save"/>
</g:form>
<h3>Checkpoints</h3>
<table>
    <g:each in="${model.checkpoints}" var="checkpoint">
        <tr>
            <td>${checkpoint.position}</td>
            <td>${checkpoint.name}</td>
            <td><g:link controller="checkpointAdmin" action="edit" params="[checkpointId: checkpoint.id]">Edit</g:link></td>
            <td><g:link controller="checkpointAdmin" action="delete" params="[checkpointId: checkpoint.id, dailyChecklistId: model.checklistId]">Delete</g:link></td>
        </tr>
    </g:each>
</table>
<p><g:link controller="checkpointAdmin" action="edit" params="[checklistId: model.checklistId]">New checkpoint</g:link></p>
</body>
</html>
