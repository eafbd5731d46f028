<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="checkpoint.admin"/></title>
</head>
<body>
<h2>New checkpoint</h2>
<g:form action="create">
    <g:hiddenField name="dailyChecklistId" value="${checklistId}"/>
    <g:render template="form" model="[model: [:]]"/>
    <g:submitButton name="create" value="Create"/>
</g:form>
</body>
</html>
