<html>
<head>
    <meta name="layout" content="main"/>
    <title><g:message code="checkpoint.admin"/></title>
</head>
<body>
<h2><g:message code="checkpoint.admin"/></h2>
<g:render template="/main/messageNotification"/>
<g:render template="/main/errorNotification"/>
<table>
    <g:each in="${model.checkpoints}" var="checkpoint">
        <tr>
            <td>${checkpoint.position}</td>
            <td>${checkpoint.name}</td>
            <td>${checkpoint.status}</td>
            <td><g:link action="edit" params="[checkpointId: checkpoint.id]">Edit</g:link></td>
        </tr>
    </g:each>
</table>
</body>
</html>
