<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="checkpoint.admin"/></title>
</head>
<body>
<h2>${model.checkpointName}</h2>
<g:form action="update">
    <g:hiddenField name="checkpointId" value="${model.checkpointId}"/>
    <g:hiddenField name="dailyChecklistId" value="${model.checklistId}"/>
    <g:render template="form" model="[model: model]"/>
    <g:submitButton name="update" value="Save"/>
</g:form>
</body>
</html>
