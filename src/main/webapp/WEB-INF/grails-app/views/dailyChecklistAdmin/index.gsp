<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="checklist.admin"/></title>
</head>
<body>
<h2><g:message code="checklist.admin"/></h2>
<g:render template="/main/messageNotification"/>
<g:render template="/main/errorNotification"/>
<table>
    <g:each in="${model.checklists}" var="checklist">
        <tr>
            <td><g:message code="checklist.day" args="${[checklist.day]}"/></td>
            <td>${checklist.header}</td>
            <td><g:link action="edit" params="[checklistId: checklist.id]">Edit</g:link></td>
            <td><g:link action="delete" params="[checklistId: checklist.id]">Delete</g:link></td>
        </tr>
    </g:each>
</table>
<h3>New checklist</h3>
<g:form action="create">
    <g:render template="form" model="[model: [:]]"/>
    <g:submitButton name="create" value="Create"/>
</g:form>
</body>
</html>
